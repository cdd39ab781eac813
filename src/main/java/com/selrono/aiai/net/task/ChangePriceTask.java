/*
 * Updates the user's rate price on the server and reports it back to UserInfo_S_Activity, with a
 * progress dialog around the request.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.UserInfo_S_Activity;

public class ChangePriceTask extends AiaiBaseTask {

    private UserInfo_S_Activity activity;
    /**
     * Kept from request so doSuccess can report the exact value that was sent, since the result
     * itself is not read; request(50) leads to setPriceSuccess(50).
     */
    private long ratePrice;

    public ChangePriceTask(UserInfo_S_Activity activity) {
        this.activity = activity;
    }

    public void request(long ratePrice) {
        this.ratePrice = ratePrice;
        putParam(BaseService.commonParam());
        putParam("ratePrice", "" + ratePrice);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE_PRICE;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.setPriceSuccess(ratePrice);
    }

    /**
     * On failure the price screen only shows a toast and is not told about any new price.
     */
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
