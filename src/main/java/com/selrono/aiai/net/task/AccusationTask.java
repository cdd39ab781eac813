/*
 * Sends a report about a target user, with text and an optional picture, to ACCUSATION. A progress
 * dialog is shown while the request runs. On success it shows a toast and closes the activity; on
 * failure it shows the server's message.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AccusationActivity;

public class AccusationTask extends AiaiBaseTask {

    private AccusationActivity activity;

    public AccusationTask(AccusationActivity activity) {
        this.activity = activity;
    }

    /**
     * pic 可为空(没有上传图片)
     */
    public void request(long tUserId, String content, String pic) {
        putParam(BaseService.commonParam());
        putParam("tUserId", "" + tUserId);
        putParam("content", content);
        putParam("pic", pic);
        // The dialog is opened just before the request, and doAfter is where it is dismissed.
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.ACCUSATION;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.showCustomToast("举报成功");
        activity.finish();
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
