/*
 * Registers an account by phone number and, on success, makes the new user the current one and
 * moves to MainActivity. request sends the profile fields, the verification code and the common
 * phone info. doSuccess parses the returned UserModel and hands AsyncJob two steps: saving the
 * user through UserDao into F.user as the background step, then, as the finish step, closing any
 * open login and registration screens, starting MainActivity and finishing this screen.
 */
package com.selrono.aiai.net.task;

import android.content.Intent;

import com.selrono.aiai.F;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.LoginActivity;
import com.selrono.aiai.ui.activity.MainActivity;
import com.selrono.aiai.ui.activity.RegisterActivity;
import com.selrono.aiai.ui.activity.RegisterInfoActivity;
import com.selrono.aiai.util.AsyncJob;
import com.selrono.aiai.util.JsonUtil;

public class RegisterMobileTask extends AiaiBaseTask {

    private RegisterInfoActivity activity;

    public RegisterMobileTask(RegisterInfoActivity activity){
        this.activity = activity;
    }

    public void request(int ccode, String phone, String password, String face , String nick, int sex, int proCode, int cityCode,int areaCode, long birth, String checkCode){
        // Each value is sent as text through string concatenation, so a null phone, password,
        // face, nick or checkCode is sent as the text null rather than left out.
        putParam("ccode", "" + ccode);
        putParam("phone", "" + phone);
        putParam("pwd", "" + password);
        putParam("face", "" + face);
        putParam("nick", "" + nick);
        putParam("sex", "" + sex);
        putParam("proCode", "" + proCode);
        putParam("cityCode", "" + cityCode);
        putParam("areaCode", "" + areaCode);
        putParam("birth", "" + birth);
        putParam("checkCode", "" + checkCode);
        putParam(BaseService.commonPhoneInfo());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.REGISTER;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        final UserModel user = JsonUtil.Json2T(result.getResult().toString(), UserModel.class);
        if (user != null) {
            // The isMe flag is set before saving, so the record handed to UserDao already carries
            // it.
            user.setIsMe(true);
        } else {
            // A result that is no user goes to doFail, as other bad data does.
            throw new Exception("no user in result");
        }
        new AsyncJob.AsyncJobBuilder<Boolean>().doInBackground(new AsyncJob.AsyncAction<Boolean>() {
            @Override
            public Boolean doAsync() {
                // F.user is set to what saveOrUpdateUser returns, not to the parsed object itself.
                F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Each earlier screen is finished only when getActivity finds one, so a screen
                // that is already gone is skipped.
                if (BaseActivity.getActivity(LoginActivity.class) != null) {
                    BaseActivity.getActivity(LoginActivity.class).finish();
                }
                if (BaseActivity.getActivity(RegisterActivity.class) != null) {
                    BaseActivity.getActivity(RegisterActivity.class).finish();
                }
                // MainActivity is started before this screen finishes, so it is the screen the
                // user lands on.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }).create().start();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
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
