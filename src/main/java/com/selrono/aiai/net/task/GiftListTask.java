/*
 * Fetches the gift list, caches the raw JSON and, when the caller is AvActivity, gives it the
 * parsed gifts. A progress dialog covers the request.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.GiftModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.PropertiesUtil;
import com.selrono.aiai.util.StringUtil;

public class GiftListTask extends AiaiBaseTask {

    private BaseActivity activity;

    public GiftListTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int tpye) {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.GIFT_LIST;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        String s = viewResult.getResult().toString();
        // A blank result is neither cached nor parsed, so an earlier cached list survives an empty
        // answer.
        if (!StringUtil.isBlank(s)) {
            // The list is saved under GIFT_LIST before it is parsed, so it can be read later even
            // when this caller is not AvActivity.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, s);
            if (activity instanceof AvActivity) {
                ((AvActivity) activity).setGiftList(JsonUtil.Json2List(s, GiftModel.class));
            }
        }
    }

    /**
     * A failure shows the server's message and leaves the cached list as it was.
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
