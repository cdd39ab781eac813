/*
 * Sends the two call parties' ids with the common params to AV_CHARGING. The integer result is
 * shown as the coin count on the activity's avSubView. Failures are silent, and a login request
 * sends the user back to log in. Both of these are skipped once the activity is finishing.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;

public class AVChargingTask extends AiaiBaseTask {

    /**
     * Package-private, so subclasses such as AVPointTask use the same activity.
     */
    AvActivity activity;

    public AVChargingTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(long consumedUserId, long serveUserId) {
        putParam(BaseService.commonParam());
        putParam("consumedUserId", "" + consumedUserId);
        putParam("serveUserId", "" + serveUserId);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AV_CHARGING;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // 视频已结束时不再处理
        if (!activity.isFinishing()) {
            // The result is read through toString as an int. A result of "5" calls
            // setCoinTimes(5), while a non-numeric result throws NumberFormatException out of
            // doSuccess.
            activity.avSubView.setCoinTimes(Integer.parseInt(viewResult.getResult().toString()));
        }
    }

    /**
     * 失败时不提示,等下一次计时
     */
    @Override
    public void doFail(ViewResult viewResult, String s) {

    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {
        if (!activity.isFinishing()) {
            activity.reLogin();
        }
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
