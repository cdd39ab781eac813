/*
 * Asks the server to send a verification code to a phone, signing the request. When the code has
 * been sent, the task tells the calling registration or password-reset screen.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.ForgetPasswordOneActivity;
import com.selrono.aiai.ui.activity.RegisterActivity;
import com.selrono.aiai.util.MD5;

public class IdentifyingCodeTask extends AiaiBaseTask {

    private BaseActivity activity;

    public IdentifyingCodeTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int ccode, String phone, long time, String randStr, boolean reg) {
        putParam("ccode", "" + ccode);
        putParam("phone", "" + phone);
        putParam("time", "" + time);
        // randStr is the one field passed without the "" prefix, so a null here is sent as null
        // rather than as "null".
        putParam("randStr", randStr);
        putParam("reg", "" + reg);
        // The sign is the upper-cased MD5 digest of the bytes of the string that MD5.getSign
        // builds from phone, randStr, time and ccode. getBytes uses the platform default charset,
        // and the same four values are also sent as plain fields above.
        String sign = MD5.getMessageDigest(MD5.getSign(phone, randStr, time, ccode).getBytes()).toUpperCase();
        putParam("sign", "" + sign);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.GET_IDENTIFYING_CODE;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).sucessCode();
        } else if (activity instanceof ForgetPasswordOneActivity) {
            ((ForgetPasswordOneActivity) activity).sucessCode();
        }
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
