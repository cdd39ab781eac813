/*
 * Fetches the hot user list with a GET carrying only the login parameters and hands it to
 * MainActivity. JsonUtil parses the reply's result text as a list of HotGirlFriendModel.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.main.HotGirlFriendModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.MainActivity;
import com.selrono.aiai.util.JsonUtil;

public class HotListTask extends AiaiBaseTask {

    private MainActivity activity;

    public HotListTask(MainActivity activity) {
        this.activity = activity;
    }

    public void request() {
        putParam(BaseService.commonParam());
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.HOT_LIST;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // toString gives the JSON array text. A null result throws here, and callBack reports the
        // data-error message instead.
        activity.setHotList(JsonUtil.Json2List(viewResult.getResult().toString(), HotGirlFriendModel.class));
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
