/*
 * Sends a POST carrying only the login parameters, to keep the user online. Every hook is empty,
 * so replies, failures and even an expired login (code 2) are ignored and no view is touched.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;

/**
 * 心跳,保持在线,没有界面
 */
public class HeartTask extends AiaiBaseTask {

    public void request() {
        putParam(BaseService.commonParam());
        // No progress dialog is shown, so doAfter has nothing to undo.
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.HEART;
    }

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
