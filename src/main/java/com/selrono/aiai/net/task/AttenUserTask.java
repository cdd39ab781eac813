/*
 * Follows or unfollows a user through a POST and reports the server's resulting state back to the
 * screen that started it. request stores the target id for doSuccess and shows a progress dialog
 * that doAfter dismisses.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.F;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.ui.activity.UserInfo_M_to_W_Activity;

public class AttenUserTask extends AiaiBaseTask {

    private BaseActivity activity;
    private long tUserId;

    public AttenUserTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId, boolean isFollow) {
        this.tUserId = tUserId;
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        // Sent as the text "true" or "false".
        putParam("isFollow", "" + isFollow);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ATTEN_USER;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // 服务器返回关注后的状态
        boolean isFollow = Boolean.parseBoolean(viewResult.getResult().toString());
        // Boolean.parseBoolean yields true only for "true" in any letter case, so a result such as
        // "1" reads as unfollowed, and a null result throws into the data-error path. Activity
        // types not listed here get no success feedback.
        if (activity instanceof UserInfo_C_Activity) {
            ((UserInfo_C_Activity) activity).attenActionSuccess(isFollow);
        } else if (activity instanceof UserInfo_M_to_W_Activity) {
            ((UserInfo_M_to_W_Activity) activity).attenActionSuccess(isFollow);
        } else if (activity instanceof AvActivity) {
            // Only the video screen records the state in F.attenMap, and AvActivity.isFollow reads
            // it back on resume.
            F.attenMap.put(tUserId, isFollow);
            activity.showCustomToast(isFollow ? "关注成功" : "已取消关注");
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
