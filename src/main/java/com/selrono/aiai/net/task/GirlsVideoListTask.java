/*
 * Loads the video list from MY_VIDEO_LIST and passes it to MainGirlActivity. The progress dialog
 * shown in request is dismissed in doAfter.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.user.UserMedia;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.MainGirlActivity;
import com.selrono.aiai.util.JsonUtil;

import java.util.List;

public class GirlsVideoListTask extends AiaiBaseTask {

    private BaseActivity activity;

    public GirlsVideoListTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        putParam(BaseService.commonParam());
        activity.showProgressDialog(activity);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.MY_VIDEO_LIST;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // A missing ViewResult or result ends the success path quietly, with no toast and no list
        // change, instead of raising a NullPointerException on toString below.
        if (viewResult == null || viewResult.getResult() == null) {
            return;
        }
        List<UserMedia> list = JsonUtil.Json2List(viewResult.getResult().toString(), UserMedia.class);
        // Only MainGirlActivity takes the list; for any other caller the list is parsed and then
        // dropped.
        if (activity instanceof MainGirlActivity) {
            ((MainGirlActivity) activity).setVideoList(list);
        }
    }

    /**
     * Failures show the server's message, and the list on screen is left as it was.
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
