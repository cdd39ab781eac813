/*
 * Runs the video-call screen against one peer user passed in the "User" extra. It shows the peer's
 * name and face, a follow toggle, gift sending, a camera toggle and a message list. Call actions
 * go to AVSubView (beginChargin, endChargin, attenUser, lookUserInfo, showAVSettingPopup), and
 * AVSubInteractionView holds the gift dialog and messages. The "RoomNum" extra is stored in
 * PropertiesUtil on create and reset to 0 in endVideo. Charging begins at the end of onCreate, and
 * endChargin is called from endVideo and from onDestroy.
 */
package com.selrono.aiai.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.enums.ChatEnum;
import com.selrono.aiai.enums.SocketEnum;
import com.selrono.aiai.model.GiftModel;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.SendGiftTask;
import com.selrono.aiai.ui.subview.AVSubInteractionView;
import com.selrono.aiai.ui.subview.AVSubView;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.PropertiesUtil;
import com.selrono.aiai.view.ResizeLayout;
import com.selrono.aiai.widget.glide.GlideCircleTransform;
import com.selrono.aiai.widget.glide.GlideImageUtil;

import java.util.List;

//视频通话
public class AvActivity extends BaseActivity {

    public View btn_what;
    public AVSubInteractionView interactionView;
    public AVSubView avSubView;

    View layout_local_video;
    TextView text_atten;
    //对方用户
    UserModel user;
    /**
     * Tracks whether the local preview is shown. It starts true to match setBtnCamera(true) in
     * onCreate.
     */
    boolean cameraOn = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so either broadcast ends the call even
     * while the screen is not in the foreground.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes false, so no peer-lost toast is shown.
            endVideo(false);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_what:
                    avSubView.showAVSettingPopup();
                    break;
                case R.id.text_atten:
                    // The label flips at once from the cached state, before the server answers.
                    // AttenUserTask writes the confirmed state to F.attenMap when its activity is
                    // this screen, and onResume shows that value.
                    boolean following = isFollow();
                    avSubView.attenUser(user.getUserId(), !following);
                    showAtten(!following);
                    break;
                // Only the peer's nick and head also use this listener, so both open the peer's
                // profile.
                default:
                    avSubView.lookUserInfo(user.getUserId());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av);
        user = (UserModel) getIntent().getSerializableExtra("User");
        // A missing extra stores 0, the same value endVideo writes when the call ends.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, getIntent().getIntExtra("RoomNum", 0));

        layout_local_video = findViewById(R.id.layout_local_video);
        text_atten = (TextView) findViewById(R.id.text_atten);
        btn_what = findViewById(R.id.btn_what);
        TextView text_peer_nick = (TextView) findViewById(R.id.text_peer_nick);
        ImageView image_peer_head = (ImageView) findViewById(R.id.image_peer_head);
        text_peer_nick.setText(user.getNick());
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_peer_head, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
        btn_what.setOnClickListener(onClickListener);
        text_atten.setOnClickListener(onClickListener);
        text_peer_nick.setOnClickListener(onClickListener);
        image_peer_head.setOnClickListener(onClickListener);

        avSubView = new AVSubView(this);
        interactionView = new AVSubInteractionView(this, (ResizeLayout) findViewById(R.id.layout_root));
        ((FrameLayout) findViewById(R.id.layout_interaction)).addView(interactionView);
        interactionView.setBtnCamera(true);

        IntentFilter filter = new IntentFilter("com.selrono.aiai.QUIT_VIDEO");
        filter.addAction("com.selrono.aiai.SENDER_REFUSE_VIDEO");
        registerReceiver(receiver, filter);

        // Started last, after the views and the receiver are set up.
        avSubView.beginChargin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAtten(isFollow());
    }

    /**
     * A user with no entry, or with false, counts as not followed. The null check avoids unboxing
     * a missing value.
     */
    boolean isFollow() {
        Boolean follow = F.attenMap.get(user.getUserId());
        return follow != null && follow;
    }

    void showAtten(boolean follow) {
        text_atten.setText(follow ? "已关注" : "关注");
    }

    public void setGiftList(List<GiftModel> list) {
        interactionView.showGiftDiglog(list);
    }

    public void sendGift(GiftModel gift) {
        new SendGiftTask(this).request(user.getUserId(), gift);
    }

    public void sendGiftSuccess(GiftModel gift) {
        // Deducts the gift's coin price locally, then saves F.user through UserDao. For example,
        // 100 coins and a 30-coin gift leave 70.
        F.user.setAiCoin(F.user.getAiCoin() - gift.getAiCoin());
        UserDao.getInstance(this).saveOrUpdateUser(F.user);
        interactionView.addMessage(createSendMessage(SocketEnum.VIDEO_GIFT, ChatEnum.GIFT, "送出礼物 " + gift.getName()), false);
    }

    //发给对方的一条消息,用于在聊天列表中显示
    public EMMessage createSendMessage(SocketEnum socketType, ChatEnum chat, String content) {
        // Builds a CMD message that carries the chat type and text as attributes. The sender is
        // F.user's hx nick, and both the receipt and the recipient are the peer's.
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        msg.addBody(new CmdMessageBody("chat"));
        msg.setReceipt(user.getHxNick());
        msg.setChatType(EMMessage.ChatType.Chat);
        msg.setFrom(F.user.getHxNick());
        msg.setTo(user.getHxNick());
        msg.setAttribute("socketType", socketType.getType());
        msg.setAttribute("chat", chat.getType());
        msg.setAttribute("message", content);
        return msg;
    }

    public void cameraOnorOff() {
        // Preview visibility and the camera button state are switched together, so they stay in
        // step.
        cameraOn = !cameraOn;
        layout_local_video.setVisibility(cameraOn ? View.VISIBLE : View.GONE);
        interactionView.setBtnCamera(cameraOn);
    }

    public void endVideo(boolean isPeerLost) {
        // endChargin runs here and again in onDestroy once finish destroys the screen.
        avSubView.endChargin();
        interactionView.dismissGiftDialog();
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
        if (isPeerLost) {
            showCustomToast("对方已断开");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also covers a screen destroyed without going through endVideo.
        avSubView.endChargin();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
