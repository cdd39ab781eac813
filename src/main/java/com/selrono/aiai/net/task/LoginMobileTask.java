/*
 * Logs in with country code, phone and password plus phone details, then routes the user by
 * authentication state. The parsed user is marked as the current one and stored through UserDao in
 * the background. Only when that store finishes does the task open a home screen and close the
 * login screen. Failures show the server's message as a toast, and doAfter dismisses any progress
 * dialog, since request shows none.
 */
package com.selrono.aiai.net.task;

import android.content.Intent;

import com.selrono.aiai.F;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.enums.AuthStateEnum;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.LoginActivity;
import com.selrono.aiai.ui.activity.MainActivity;
import com.selrono.aiai.ui.activity.MainGirlActivity;
import com.selrono.aiai.util.AsyncJob;
import com.selrono.aiai.util.JsonUtil;

public class LoginMobileTask extends AiaiBaseTask {

    private LoginActivity activity;

    public LoginMobileTask(LoginActivity activity) {
        this.activity = activity;
    }

    public void request(int ccode, String phone, String pwd) {
        putParam("ccode", "" + ccode);
        putParam("phone", "" + phone);
        putParam("pwd", "" + pwd);
        putParam(BaseService.commonPhoneInfo());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.LOGIN;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        final UserModel user = JsonUtil.Json2T(viewResult.getResult().toString(), UserModel.class);
        if (user != null) {
            user.setIsMe(true);
        } else {
            // A result that is no user goes to doFail, as other bad data does.
            throw new Exception("no user in result");
        }

        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        // Because the screen switch sits in doWhenFinished, F.user already holds
                        // the stored user when MainActivity or MainGirlActivity starts.
                        F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // The check uses the parsed user, not F.user: any state other than AUTH
                        // opens MainActivity, and only AUTH opens MainGirlActivity.
                        if (user.getAuth() != AuthStateEnum.AUTH.getType()) {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, MainGirlActivity.class));
                        }
                        // Finishing here drops the login screen from the back stack, so pressing
                        // back on the home screen does not return to it.
                        activity.finish();
                    }
                })
                .create().start();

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
