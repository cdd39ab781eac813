/*
 * Posts a "new message" system notification for an incoming TIMMessage. The text is the peer of
 * the message's conversation, and a tap opens LoginActivity. It uses the application context, so
 * it relies on AiAiApplication.onCreate having run.
 */
package com.selrono.aiai.IM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.R;
import com.selrono.aiai.ui.activity.LoginActivity;
import com.tencent.TIMMessage;

/**
 * 新消息通知
 */
public class PushUtil {

    private static final String CHANNEL_ID = "aiai_message";

    private static PushUtil instance;

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void PushNotify(TIMMessage msg) {
        Context context = AiAiApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // On API 26 and later a notification needs a channel. Creating a channel that already
        // exists with the same values does nothing, so repeating this on every message is
        // harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. Request code 0
        // reuses the same PendingIntent on each call.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.head_default_man)
                .setContentTitle("新消息")
                .setContentText(msg.getConversation().getPeer())
                .setContentIntent(intent)
                .setAutoCancel(true);
        // The id is always 1, so each new message replaces the previous notification instead of
        // adding another.
        manager.notify(1, builder.build());
    }
}
