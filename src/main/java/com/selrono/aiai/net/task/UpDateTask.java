/*
 * Checks the server for a newer app version. request sends the installed version number with the
 * common parameters. doSuccess shows an UpdateDialog built from the returned UpdateModel, or, when
 * the server answers with the text no update, stays silent everywhere except AboutUsActivity.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.UpdateModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AboutUsActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.widget.dialog.UpdateDialog;

public class UpDateTask extends AiaiBaseTask{

    private BaseActivity activity;

    public UpDateTask(BaseActivity activity){
        this.activity = activity;
    }

    public void request(int version){
        putParam(BaseService.commonParam());
        putParam("version",""+version);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE_CHECK;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // The exact string no update is the only answer that counts as no update; anything else,
        // including text with different casing, is parsed as an UpdateModel.
        if(!result.getResult().toString().equals("no update")){
            UpdateModel update = JsonUtil.Json2T(result.getResult().toString(), UpdateModel.class);
            UpdateDialog dialog = new UpdateDialog(this.activity,update);
            dialog.showDialog();
        }else{
            if(this.activity instanceof AboutUsActivity){
                this.activity.showCustomToast("已是最新版本");
            }
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        this.activity.showCustomToast(msg);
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
