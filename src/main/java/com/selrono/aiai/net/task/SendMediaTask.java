/*
 * Posts the common parameters to the SEND_MEDIA endpoint; the reply is not read, and the activity
 * is used only to close its progress dialog and to start a re-login.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;

public class SendMediaTask extends AiaiBaseTask {

    private BaseActivity activity;

    public SendMediaTask(BaseActivity activity){
        this.activity = activity;
    }

    public void request(int none){
        putParam(BaseService.commonParam());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.SEND_MEDIA;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {

    }

    @Override
    public void doFail(ViewResult result, String msg) {

    }

    @Override
    public void doAfter() {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        this.activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
