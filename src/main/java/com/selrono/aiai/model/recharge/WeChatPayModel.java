/*
 * Wraps one WeChat SDK PayReq, the request type that IWXAPI.sendReq takes.
 */
package com.selrono.aiai.model.recharge;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WeChatPayModel {

    private PayReq weprepay;

    public PayReq getWeprepay() {
        return weprepay;
    }
}
