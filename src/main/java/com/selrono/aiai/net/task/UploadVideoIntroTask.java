/*
 * Records an uploaded video as the user's intro. request posts the video's storage URL and
 * duration with the common parameters and opens the progress dialog. On success the activity shows
 * a toast, broadcasts the com.selrono.aiai.REFRESH_MAIN_GIRL action and finishes.
 */
package com.selrono.aiai.net.task;

import android.content.Intent;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;

public class UploadVideoIntroTask extends AiaiBaseTask{

    private BaseActivity activity;

    public UploadVideoIntroTask(BaseActivity activity){
        this.activity = activity;
    }

    public void request(String mediaUrl,int duration){
        putParam(BaseService.commonParam());
        putParam("mediaUrl", "" + mediaUrl);
        // The duration is passed through unchanged from the caller, in whatever unit that caller
        // used.
        putParam("duration", "" + duration);
        this.activity.showProgressDialog(this.activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.UPLOAD_VIDEO_INTRO;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        this.activity.showCustomToast("视频上传成功");
        // The broadcast is sent before finish, with the activity as its context; any receiver
        // registered for this action is notified.
        this.activity.sendBroadcast(new Intent("com.selrono.aiai.REFRESH_MAIN_GIRL"));
        this.activity.finish();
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
