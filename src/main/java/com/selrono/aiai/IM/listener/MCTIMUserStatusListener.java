/*
 * Turns the IM SDK's user status callbacks into app-wide broadcasts, one action for being forced
 * offline by another device and another for an expired user signature. The single instance
 * registers itself with TIMManager on the first getInstance call.
 */
package com.selrono.aiai.IM.listener;

import android.content.Intent;

import com.selrono.aiai.AiAiApplication;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

/**
 * 腾讯云Listener
 */
public class MCTIMUserStatusListener implements TIMUserStatusListener {

    private static volatile MCTIMUserStatusListener instance;

    private MCTIMUserStatusListener() {
        TIMManager.getInstance().setUserStatusListener(this);
    }

    public static MCTIMUserStatusListener getInstance() {
        if (instance == null) {
            // Same double-checked locking as the message listener, on that listener's class, with
            // volatile making the published instance visible.
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMUserStatusListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onForceOffline() {
        //被其他终端踢下线
        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.FORCEOFFLINE"));
    }

    @Override
    public void onUserSigExpired() {
        //票据过期
        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.aiai.USERSIGEXPIRED"));
    }
}
