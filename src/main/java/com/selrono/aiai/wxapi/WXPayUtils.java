/*
 * Hands a prepared WeChat PayReq to the WeChat SDK: the constructor keeps the activity and
 * request, and execute closes the activity's progress dialog, registers the app, then sends the
 * request.
 */
package com.selrono.aiai.wxapi;

import com.selrono.aiai.ui.activity.BaseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类
 */
public class WXPayUtils {

	private BaseActivity mActivity;
	private PayReq req;

	public WXPayUtils(BaseActivity activity,PayReq req) {
		mActivity = activity;
		this.req=req;
	}

	public void execute() {

		mActivity.dismissProgressDialog();
		IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);

		// The app is registered on this API instance before sendReq.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);

	}

}
