/*
 * Sets a new password for a phone number using a verification code, as the second step of the
 * forgotten-password flow. The dialog shown in request is closed by doAfter.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.ForgetPasswordTwoActivity;

public class ChangePasswordTask extends AiaiBaseTask {

    private ForgetPasswordTwoActivity activity;

    public ChangePasswordTask(ForgetPasswordTwoActivity activity) {
        this.activity = activity;
    }

    public void request(String phone, String newPwd, String checkCode) {
        // Prefixing with "" turns a null argument into the text "null" rather than leaving the
        // value missing.
        putParam("phone", "" + phone);
        putParam("newPwd", "" + newPwd);
        putParam("checkCode", "" + checkCode);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.CHANGE_PASSWORD;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.showCustomToast("密码修改成功");
        // After the success toast the screen finishes, returning to whatever started it.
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
