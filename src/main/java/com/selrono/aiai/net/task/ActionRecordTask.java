/*
 * Records an action between two users by sending their ids and an int action code to
 * ACTION_RECORD. It holds no activity.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;

/**
 * 记录视频邀请的动作,没有界面
 */
public class ActionRecordTask extends AiaiBaseTask {

    public void request(long userA, long userB, int action) {
        putParam(BaseService.commonParam());
        putParam("userA", "" + userA);
        putParam("userB", "" + userB);
        putParam("action", "" + action);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ACTION_RECORD;
    }

    /**
     * The success, failure, after and login callbacks are all empty. The request is sent and its
     * outcome is not used.
     */
    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {

    }

    @Override
    public void doFail(ViewResult viewResult, String s) {

    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {

    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
