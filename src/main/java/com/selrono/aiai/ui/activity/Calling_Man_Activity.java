/*
 * Shows who is being called while a video invite waits for an answer, and closes on the first
 * answer or on cancel. onCreate reads the callee from the "user" extra, fills in the avatar and
 * nick, and registers the receiver for the agree and refuse broadcasts. onDestroy unregisters that
 * receiver. An agree broadcast carries the call on to AvActivity with its "User" and "RoomNum"; a
 * refusal only shows a toast.
 */
package com.selrono.aiai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.aiai.R;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.widget.glide.GlideCircleTransform;
import com.selrono.aiai.widget.glide.GlideImageUtil;

//呼叫中
public class Calling_Man_Activity extends BaseActivity {

    /**
     * Callee from the "user" extra; onCreate reads its face, sex and nick straight away, so the
     * extra must be present.
     */
    UserModel user;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only the agree and refuse actions, so the else branch is the
            // refusal.
            if ("com.selrono.aiai.RECEIVER_AGREE_VIDEO".equals(intent.getAction())) {
                // A missing RoomNum is passed on as 0.
                startActivity(new Intent(Calling_Man_Activity.this, AvActivity.class)
                        .putExtra("User", intent.getSerializableExtra("User"))
                        .putExtra("RoomNum", intent.getIntExtra("RoomNum", 0)));
            } else {
                showCustomToast("对方拒绝了视频邀请");
            }
            // Runs after either answer, so the calling screen never stays open after the reply.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_man);
        user = (UserModel) getIntent().getSerializableExtra("user");

        ImageView image_head = (ImageView) findViewById(R.id.image_head);
        // The default head is chosen by sex, with 2 giving the woman picture.
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_head, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
        ((TextView) findViewById(R.id.text_nick)).setText(user.getNick());
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        IntentFilter filter = new IntentFilter("com.selrono.aiai.RECEIVER_AGREE_VIDEO");
        filter.addAction("com.selrono.aiai.RECEIVER_REFUSE_VIDEO");
        // Paired with the unregister in onDestroy; answers broadcast before this line are not
        // received.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
