/*
 * Asks the server whether the signed-in user must still submit photos for authentication, then
 * opens the matching screen. request shows a progress dialog that doAfter removes, and doFail
 * shows the server's message as a toast.
 */
package com.selrono.aiai.net.task;

import android.content.Intent;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AuthPhotoActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.UserInfoEditActivity;

public class AuthCheckTask extends AiaiBaseTask {

    private BaseActivity activity;

    public AuthCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTH_CHECK;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" opens
        // AuthPhotoActivity, while "1" or "false" opens the profile editor with isAuth set.
        boolean isNeedInfo = Boolean.parseBoolean(viewResult.getResult().toString());
        if (isNeedInfo) {
            activity.startActivity(new Intent(activity, AuthPhotoActivity.class));
        } else {
            activity.startActivity(new Intent(activity, UserInfoEditActivity.class).putExtra("isAuth", true));
        }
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
