/*
 * Keeps the application object in a static field at startup and sets up the message, refresh and
 * user-status listener singletons. It also runs a 30-second heartbeat that sends a HeartTask from
 * a background Timer until endHeart cancels it.
 */
package com.selrono.aiai;

import android.app.Application;

import com.selrono.aiai.IM.listener.MCTIMMessageListener;
import com.selrono.aiai.IM.listener.MCTIMRefreshListener;
import com.selrono.aiai.IM.listener.MCTIMUserStatusListener;
import com.selrono.aiai.net.task.HeartTask;

import java.util.Timer;
import java.util.TimerTask;

public class AiAiApplication extends Application {

    private static AiAiApplication instance;

    private Timer heartTimer;

    public static AiAiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the listeners are created, so anything they reach that calls
        // getInstance already gets this object.
        instance = this;
        // 注册腾讯云消息、刷新、用户状态监听
        MCTIMMessageListener.getInstance();
        MCTIMRefreshListener.getInstance();
        MCTIMUserStatusListener.getInstance();
    }

    /**
     * 心跳:每30秒一次,保持在线
     */
    public synchronized void beginHeart() {
        // Any running timer is cancelled first, so calling beginHeart twice never leaves two
        // heartbeats going.
        endHeart();
        // A daemon timer does not keep the process alive. The delay of 0 sends the first heartbeat
        // at once, and later ones follow every 30000 ms.
        heartTimer = new Timer(true);
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new HeartTask().request();
            }
        }, 0, 30000);
    }

    public synchronized void endHeart() {
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
    }
}
