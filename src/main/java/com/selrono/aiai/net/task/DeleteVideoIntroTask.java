/*
 * Deletes one intro video by its mid, then notifies the rest of the app and closes the screen. The
 * dialog shown in request is closed in doAfter.
 */
package com.selrono.aiai.net.task;

import android.content.Intent;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;

public class DeleteVideoIntroTask extends AiaiBaseTask {

    private BaseActivity activity;

    public DeleteVideoIntroTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(long mid) {
        putParam(BaseService.commonParam());
        // The mid is sent as decimal text alongside the common parameters.
        putParam("mid", "" + mid);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.DELETE_VIDEO_INTRO;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.showCustomToast("视频删除成功");
        // The REFRESH_MAIN_GIRL broadcast lets any receiver registered for that action react to
        // the deletion.
        activity.sendBroadcast(new Intent("com.selrono.aiai.REFRESH_MAIN_GIRL"));
        activity.finish();
    }

    @Override
    public void doFail(ViewResult viewResult, String s) {
        activity.showCustomToast(s);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
