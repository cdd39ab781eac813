/*
 * Checks a phone verification code with the server and moves the calling screen forward.
 * RegisterActivity completes registration, and ForgetPasswordOneActivity goes on to its next step.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.ForgetPasswordOneActivity;
import com.selrono.aiai.ui.activity.RegisterActivity;

public class IdentifyingCodeCheckTask extends AiaiBaseTask {

    private BaseActivity activity;

    public IdentifyingCodeCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int ccode, String phone, String checkCode) {
        // Only the country code, phone and code are sent; the common parameters are not added
        // here. The "" prefix turns a null into the text "null".
        putParam("ccode", "" + ccode);
        putParam("phone", "" + phone);
        putParam("checkCode", "" + checkCode);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.CHECK_IDENTIFYING_CODE;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // Any other caller gets no reaction to success.
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).registerSuccess();
        } else if (activity instanceof ForgetPasswordOneActivity) {
            ((ForgetPasswordOneActivity) activity).next();
        }
    }

    /**
     * A wrong code shows the server's message and leaves the screen on the same step.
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
