/*
 * Runs an Alipay payment for an order and posts the raw result string back through the given
 * handler.
 */
package com.selrono.aiai.util.alipay;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selrono.aiai.model.recharge.AlipayModel;
import com.selrono.aiai.ui.activity.BaseActivity;

/**
 * 支付宝支付:在子线程调起支付,结果以what=1发给handler
 */
public class AlipayUtil {

    private BaseActivity activity;
    private Handler handler;
    private AlipayModel model;

    public AlipayUtil(BaseActivity activity, Handler handler, AlipayModel model) {
        this.activity = activity;
        this.handler = handler;
        this.model = model;
    }

    public void start() {
        // PayTask.pay blocks until the payment finishes, so it runs on its own thread. The handler
        // then delivers the message on its own looper, where PayResult can parse the string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(model.getOrderInfo(), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
