/*
 * Sends the user's feedback text with the common parameters. On success it thanks the user and
 * closes the screen; on failure it shows the server's message as a toast.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;

public class FeedbackTask extends AiaiBaseTask {

    private BaseActivity activity;

    public FeedbackTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(String content) {
        putParam(BaseService.commonParam());
        // The content is passed as given, without the "" prefix that other tasks use, so a null
        // stays null here.
        putParam("content", content);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.FEEDBACK;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.showCustomToast("提交成功,感谢你的宝贵意见!");
        // Because the screen closes only on success, the typed text stays on screen for a retry
        // after a failure.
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
