/*
 * Starts a recharge payment. request records the chosen PayWay, sends payType and itemId with the
 * common parameters and opens the progress dialog. doSuccess reads the server's payment order
 * according to that PayWay and launches the WeChat or Alipay flow. The Alipay outcome comes back
 * later as a message to MyHandler, which toasts it and, on success, refreshes the user's wealth.
 * doAfter closes the dialog.
 */
package com.selrono.aiai.net.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrono.aiai.enums.PayWay;
import com.selrono.aiai.model.recharge.AlipayModel;
import com.selrono.aiai.model.recharge.WeChatPayModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.alipay.AlipayUtil;
import com.selrono.aiai.util.alipay.PayResult;
import com.selrono.aiai.wxapi.WXPayUtils;

import java.lang.ref.WeakReference;

public class RechargeTask extends AiaiBaseTask {

    private BaseActivity activity;
    /**
     * Set in request and read in doSuccess to pick how the result is parsed; doSuccess treats null
     * as an unknown payment method.
     */
    private PayWay payWay;


    public RechargeTask(final BaseActivity activity){
        this.activity = activity;
    }

    public void request(final int payType, final long itemId){
        this.payWay = PayWay.getPayWay(payType);
        putParam(BaseService.commonParam());
        // Both ids are sent as decimal text, so payType 2 and itemId 15 become "2" and "15".
        putParam("payType", "" + payType);
        putParam("itemId", "" + itemId);
        this.activity.showProgressDialog(this.activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.USER_RECHARGE;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        if(payWay != null){
            // Only WX_PAY and ALI_PAY are handled; any other PayWay value leaves the switch with
            // neither a toast nor a payment.
            switch(payWay){
                case WX_PAY:{
                    // The result is parsed as a WeChatPayModel, and only its weprepay part is
                    // handed to WXPayUtils.
                    WeChatPayModel weprepayModel = JsonUtil.Json2T(result.getResult().toString(), WeChatPayModel.class);
                    WXPayUtils wxPayUtils = new WXPayUtils(this.activity, weprepayModel.getWeprepay());
                    wxPayUtils.execute();
                    break;
                }
                case ALI_PAY:{
                    // Alipay's result comes back through this handler, which AlipayUtil receives
                    // along with the parsed AlipayModel.
                    final Handler handler = new MyHandler(this.activity);
                    AlipayUtil alipayUtil = new AlipayUtil(this.activity, handler, JsonUtil.Json2T(result.getResult().toString(), AlipayModel.class));
                    alipayUtil.start();
                    break;
                }
            }
        } else{
            this.activity.showCustomToast("不明支付方式");
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        this.activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        this.activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    /**
     * Turns Alipay result messages into toasts on the activity it was built with.
     */
    static class MyHandler extends Handler {
        WeakReference<BaseActivity> mActivityWeakReference;
        BaseActivity activity;

        MyHandler(BaseActivity activity) {

            this.activity = activity;
            mActivityWeakReference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled, with obj holding the raw result string for PayResult; any
            // other message code is ignored.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(this.activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only a 9000 status refreshes the wealth shown; the pending 8000 status
                        // and every other status only show a toast.
                        BaseActivity.refreshWealth(this.activity);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(this.activity, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
