/*
 * Logs in again with the saved session, sending the common parameters plus phone details without
 * showing a progress dialog. On success the returned user is marked as the current one and stored
 * through UserDao on a background thread. Only after that store finishes are the chat login made
 * and the heartbeat started. On failure each piece of session state is torn down and the user is
 * sent to LoginActivity.
 */
package com.selrono.aiai.net.task;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.F;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.huanxin.HXUtil;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.LoginActivity;
import com.selrono.aiai.util.AsyncJob;
import com.selrono.aiai.util.JsonUtil;

public class AutoLoginTask extends AiaiBaseTask {

    private BaseActivity activity;

    public AutoLoginTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        putParam(BaseService.commonPhoneInfo());
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTO_LOGIN;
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
                        // The stored user returned by saveOrUpdateUser, not the parsed one,
                        // becomes F.user, and onResult reads F.user, so the chat login has to wait
                        // for this step.
                        F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        HXUtil.getInstance().loginHX(activity, F.user.getHxNick(), F.user.getHxPwd());
                        AiAiApplication.getInstance().beginHeart();

                    }
                })
                .create().start();
    }

    @Override
    public void doFail(ViewResult viewResult, String s) {
        activity.showCustomToast("自动登录失败");
        // The push alias is the user id as text, so it can only be unbound while F.user is still
        // set; the DAO is cleared only after this read.
        if (F.user != null) {
            PushManager.getInstance().unBindAlias(activity, F.user.getUserId() + "", true);
        }
        HXUtil.getInstance().logoutHX(activity);
        AiAiApplication.getInstance().endHeart();
        UserDao.getInstance(activity).clear();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing the calling activity keeps it off the back stack behind the login screen.
        activity.finish();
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
