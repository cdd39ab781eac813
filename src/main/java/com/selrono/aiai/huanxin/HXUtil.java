/*
 * Singleton that logs in to and out of the EMChatManager chat service.
 */
package com.selrono.aiai.huanxin;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.selrono.aiai.util.LogUtil;

/**
 * 环信登录、退出
 */
public class HXUtil {

    private static HXUtil instance;

    public static synchronized HXUtil getInstance() {
        if (instance == null) {
            instance = new HXUtil();
        }
        return instance;
    }

    public void loginHX(Context context, String hxNick, String hxPwd) {
        // The login is asynchronous and this method returns at once. Success and failure are only
        // logged, so callers get no result back, and progress updates are ignored.
        EMChatManager.getInstance().login(hxNick, hxPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("环信登录成功");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.d("环信登录失败:" + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void logoutHX(Context context) {
        // Logs out synchronously through EMChatManager. No callback is used here.
        EMChatManager.getInstance().logout();
    }
}
