/*
 * Loads a user's profile with a GET and routes it to the profile screen that asked for it. When
 * the profile is the logged-in user's own, F.user is replaced with a saved copy. This is how
 * refreshWealth in BaseActivity refreshes the local coin balance, and for activity types not
 * listed in doSuccess that update is the only effect.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.F;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserWrap;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.ui.activity.UserInfo_M_to_W_Activity;
import com.selrono.aiai.ui.activity.UserInfo_S_Activity;
import com.selrono.aiai.util.JsonUtil;

public class UserInfoTask extends AiaiBaseTask {

    private BaseActivity activity;

    public UserInfoTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId) {
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.USER_INFO;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        UserWrap wrap = JsonUtil.Json2T(viewResult.getResult().toString(), UserWrap.class);
        // 自己的资料:保留登录信息,存为当前用户(金币等随之更新)
        if (F.user != null && wrap.getUser().getUserId() == F.user.getUserId()) {
            // Token and isMe are taken from the current F.user rather than the reply, and then the
            // reply replaces it. F.user afterwards holds whatever saveOrUpdateUser returns.
            wrap.getUser().setToken(F.user.getToken());
            wrap.getUser().setIsMe(F.user.isMe());
            F.user = UserDao.getInstance(activity).saveOrUpdateUser(wrap.getUser());
        }
        // UserInfo_S_Activity gets F.user instead of the wrap, and F.user is the fetched profile
        // only when its id matched the logged-in user. Other activity types get nothing here.
        if (activity instanceof UserInfo_C_Activity) {
            ((UserInfo_C_Activity) activity).initData(wrap);
        } else if (activity instanceof UserInfo_M_to_W_Activity) {
            ((UserInfo_M_to_W_Activity) activity).initData(wrap);
        } else if (activity instanceof UserInfo_S_Activity) {
            ((UserInfo_S_Activity) activity).initData(F.user);
        }
    }

    @Override
    public void doFail(ViewResult viewResult, String s) {
        activity.showCustomToast(s);
    }

    /**
     * Empty because request shows no progress dialog.
     */
    @Override
    public void doAfter() {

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
