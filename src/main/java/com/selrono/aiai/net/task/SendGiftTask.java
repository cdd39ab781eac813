/*
 * Sends a gift to another user from the video screen through a POST, with a progress dialog that
 * doAfter dismisses. The gift passed to request is kept in a field so that doSuccess can hand the
 * same object to AvActivity.sendGiftSuccess, which deducts its price locally.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.GiftModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;

public class SendGiftTask extends AiaiBaseTask {

    private AvActivity activity;
    /**
     * Set in request and read in doSuccess. It is the only link between the sent gift and the
     * reply, since the reply's result is not read.
     */
    private GiftModel gift;

    public SendGiftTask(AvActivity activity) {
        this.activity = activity;
    }

    public void request(long tUserId, GiftModel gift) {
        this.gift = gift;
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        // gift must be non-null, because getId is read here before any network work starts.
        putParam("giftId", "" + gift.getId());
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.SEND_GIFT;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.sendGiftSuccess(gift);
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
