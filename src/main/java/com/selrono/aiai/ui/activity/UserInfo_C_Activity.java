/*
 * Displays another user's profile, requested in onCreate by the tUserId intent extra. initData
 * later fills the header, stats, price, follow label and an optional square video from a UserWrap.
 * Clicks on the bound views all arrive in onClick, which starts a call screen, toggles following
 * through attenUser, or plays and pauses the video. attenActionSuccess applies a finished follow
 * change to the stored wrap, to F.attenMap and to the label. mSeekPosition carries the playback
 * position from onPause, through saved instance state, to the next press of the play button.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.enums.AuthStateEnum;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.model.user.UserWrap;
import com.selrono.aiai.net.task.AttenUserTask;
import com.selrono.aiai.net.task.UserInfoTask;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.StringUtil;
import com.selrono.aiai.util.SystemUtil;
import com.selrono.aiai.widget.dialog.CircularProgressDrawable;
import com.selrono.aiai.widget.dialog.NormalDialog;
import com.selrono.aiai.widget.glide.GlideCircleTransform;
import com.selrono.aiai.widget.glide.GlideImageUtil;
import com.selrono.aiai.widget.image.CircularImage;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * Implements UniversalVideoView.VideoViewCallback so the video view reports start and pause back
 * here, where the play button icon and the preview image are switched.
 */
public class UserInfo_C_Activity extends BaseActivity implements UniversalVideoView.VideoViewCallback {

    @Bind(R.id.text_user_nick)
    TextView text_user_nick;
    @Bind(R.id.text_auth)
    ImageView text_auth;
    @Bind(R.id.image_user_info_head)
    CircularImage image_user_info_head;
    @Bind(R.id.image_user_head_blur)
    ImageView image_user_head_blur;
    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @Bind(R.id.layout_chat)
    RelativeLayout layout_chat;
    @Bind(R.id.layout_av)
    RelativeLayout layout_av;
    @Bind(R.id.text_user_id)
    TextView text_user_id;
    @Bind(R.id.text_user_height)
    TextView text_user_height;
    @Bind(R.id.text_user_weight)
    TextView text_user_weight;
    @Bind(R.id.text_user_bwh)
    TextView text_user_bwh;
    @Bind(R.id.text_atten)
    TextView text_atten;
    @Bind(R.id.layout_atten)
    RelativeLayout layout_atten;
    @Bind(R.id.layout_girl_special_info)
    LinearLayout layout_girl_special_info;
    @Bind(R.id.layout_sex_color)
    LinearLayout layout_sex_color;
    @Bind(R.id.image_sex)
    ImageView image_sex;
    @Bind(R.id.text_age)
    TextView text_age;
    @Bind(R.id.text_cost)
    TextView text_cost;
    @Bind(R.id.layout_top)
    RelativeLayout layout_top;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.image_star)
    ImageView image_star;
    @Bind(R.id.video_layout)
    FrameLayout video_layout;
    @Bind(R.id.image_preview)
    ImageView image_preview;
    @Bind(R.id.btn_video_play)
    ImageView btn_video_play;
    @Bind(R.id.videoView)
    UniversalVideoView videoView;
    @Bind(R.id.media_controller)
    UniversalMediaController media_controller;

    private GoogleApiClient client;

    /**
     * Both stay null until initData receives a non-null wrap. The layout_av case in onClick reads
     * mUser without a check, so it relies on initData having run first; the layout_atten case
     * checks mUserWrap itself.
     */
    UserModel mUser;
    UserWrap mUserWrap;

    @OnClick({R.id.btn_video_play, R.id.layout_av, R.id.layout_star, R.id.back, R.id.layout_chat, R.id.layout_atten, R.id.more, R.id.layout_price})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_star:
                new NormalDialog(this).builder().setMsgCenter().setMsg("女友星级可体现该女友的活跃度及聊天质量，星级越高代表该女友质量越高哦!", false).setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
                break;
            case R.id.layout_chat:
                showCustomToast("敬请期待!");
                break;
            case R.id.layout_av:
                // The call is allowed only when the per-minute price is covered. A price of 10
                // with 10 coins passes; with 9 coins the recharge dialog opens instead. The
                // network check comes second, so a user short of coins sees the recharge dialog
                // even when offline.
                if (mUser.getRatePrice() <= F.user.getAiCoin()) {
                    if (SystemUtil.isNetworkConnected(this)) {
                        // Passes position -1 and the whole UserModel as extras to the call screen.
                        startActivity(new Intent(this, Calling_Man_Activity.class).putExtra("position", -1).putExtra("user", mUser));
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showRechargeDialog();
                }
                break;
            case R.id.layout_atten:

                // Requests the opposite of the current follow flag, so each tap toggles it. The
                // label changes only later, in attenActionSuccess. Before profile data arrives,
                // the null checks make the tap do nothing.
                if (mUserWrap != null && mUserWrap.getExt() != null && mUserWrap.getUser() != null)
                    attenUser(mUserWrap.getUser().getUserId(), !mUserWrap.getExt().isFollow());
                break;
            case R.id.btn_video_play:
                // A playing video is paused and covered again by the preview and play button;
                // otherwise both are hidden and playback starts.
                if (videoView.isPlaying()) {
                    btn_video_play.setVisibility(View.VISIBLE);
                    image_preview.setVisibility(View.VISIBLE);
                    videoView.pause();
                } else {
                    btn_video_play.setVisibility(View.GONE);
                    image_preview.setVisibility(View.GONE);
                    // A position above 0 was saved by onPause or restored from state. Seeking once
                    // and then clearing it to 0 means later presses continue from wherever the
                    // player was paused, instead of jumping back to the old saved point.
                    if (mSeekPosition > 0) {
                        videoView.seekTo(mSeekPosition);
                        mSeekPosition = 0;
                    }
                    videoView.start();
                }
                break;
        }
    }

    /**
     * Read from the isAVing extra in onCreate. When true, initData hides the chat and call
     * buttons.
     */
    boolean isAVing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_c);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A missing tUserId extra requests id 0. isAVing is assigned after the request is issued,
        // and initData reads it, so the flag only applies if the result is delivered after this
        // line.
        new UserInfoTask(this).request(getIntent().getLongExtra("tUserId", 0));
        isAVing = getIntent().getBooleanExtra("isAVing", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null argument changes nothing and keeps any earlier data. A non-null one must carry a user;
     * a missing ext shows the peer as not followed.
     */
    public void initData(UserWrap user) {
        if (user != null) {
            mUserWrap = user;
            mUser = user.getUser();
            // A level of five or more shows the extra star image: 5 shows it and 4 hides it. The
            // rating bar gets the raw level in both cases.
            int star = mUser.getStarLevel();
            image_star.setVisibility(star >= 5 ? View.VISIBLE : View.GONE);
            ratingBar.setRating(star);

            // Hides the bottom action bar when the profile's id equals the id of F.user.
            layout_bottom.setVisibility(mUser.getUserId() == F.user.getUserId() ? View.GONE : View.VISIBLE);
            GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), mUser.getFace(), image_user_info_head, R.drawable.photo_default);
            text_user_id.setText(mUser.getUserId() + "");
            text_user_nick.setText(mUser.getNick());

            text_user_height.setText(mUser.getHeight() + "cm");
            text_user_weight.setText(mUser.getWeight() + "公斤");

            // A price of 0 or less hides the price text; a price of 30 shows as 30 followed by the
            // per-minute unit.
            if (mUser.getRatePrice() > 0) {
                text_cost.setVisibility(View.VISIBLE);
                text_cost.setText(mUser.getRatePrice() + "金币/分钟");
            } else
                text_cost.setVisibility(View.GONE);
            setImage();
            // Forces the top area to a square of mScreenWidth by mScreenWidth. The cast requires
            // layout_top to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
            llp.width = mScreenWidth;
            llp.height = mScreenWidth;
            layout_top.setLayoutParams(llp);
            text_auth.setVisibility(mUser.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE : View.GONE);

            AiAiUtil.setUserSexAndAge(layout_sex_color, text_age, image_sex, mUser.getBirth(), mUser.getSex());

            // Sex 1 hides the measurements block. Any other value shows it as bust-waist-hip; for
            // example, 86, 60 and 88 give 86-60-88.
            if (mUser.getSex() == 1) {
                layout_girl_special_info.setVisibility(View.GONE);
            } else {
                layout_girl_special_info.setVisibility(View.VISIBLE);
                text_user_bwh.setText(mUser.getBust() + "-" + mUser.getWaistline() + "-" + mUser.getHipline());
            }
            layout_atten.setVisibility(View.VISIBLE);
            text_atten.setText(mUserWrap.getExt() != null && mUserWrap.getExt().isFollow() ? "已关注" : "关注");
            layout_chat.setVisibility(isAVing ? View.GONE : View.VISIBLE);
            layout_av.setVisibility(isAVing ? View.GONE : View.VISIBLE);

        }
    }

    private void setImage() {
        // The blurred background loads the face with no transform and falls back to a default
        // picture chosen by sex. The video area appears only when ext holds a non-blank media URL;
        // otherwise it is hidden.
        GlideImageUtil.setPhotoFast(this, null, mUser.getFace(), image_user_head_blur, AiAiUtil.getHeadDefaultCirclePhoto(mUser.getSex()));
        if (mUserWrap != null && mUserWrap.getExt() != null && !StringUtil.isBlank(mUserWrap.getExt().getMediaUrl())) {
            initVideo();
            setVideoVisiblity(true);
        } else {
            setVideoVisiblity(false);
        }
    }

    public void attenUser(long tUserId, boolean isFollow) {
        new AttenUserTask(this).request(tUserId, isFollow);
    }

    /**
     * Requires mUserWrap and its ext to be non-null. attenMap is updated only for ids it already
     * contains, so a user not yet present there is not added.
     */
    public void attenActionSuccess(boolean isFollow) {

        mUserWrap.getExt().setFollow(isFollow);
        if (F.attenMap.containsKey(mUserWrap.getUser().getUserId())) {
            F.attenMap.put(mUserWrap.getUser().getUserId(), isFollow);
        }
        if (isFollow) {
            text_atten.setText("已关注");
        } else {
            text_atten.setText("关注");
        }
    }

    private void initVideo() {
        // The video view and the preview image receive this same LayoutParams object, so both
        // share one square size of mScreenWidth per side.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        flp.width = mScreenWidth;
        flp.height = mScreenWidth;

        videoView.setLayoutParams(flp);
        image_preview.setLayoutParams(flp);
        GlideImageUtil.setPhotoFast(this, null, F.getVideoIcon(mUserWrap.getExt().getMediaUrl()), image_preview, R.drawable.photo_default);

        // Builds a spinning progress view that the media controller shows as its loading
        // indicator. The drawable is started at once, before any playback begins.
        View progressView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        ImageView progress_dialog = (ImageView) progressView.findViewById(R.id.progress_dialog);
        final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getResources().getColor(R.color.theme_n), 5);
        progress_dialog.setImageDrawable(circularProgressDrawable);
        circularProgressDrawable.start();
        media_controller.setOnLoadingView(progressView);
        videoView.setMediaController(media_controller);
        // Called before the callbacks below are registered, but its work is posted to run later.
        // The video path is therefore set only after those registrations are done.
        setVideoAreaSize();
        videoView.setVideoViewCallback(this);
        // When playback finishes, the preview and a play icon come back, so the button is visible
        // again for another play.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                image_preview.setVisibility(View.VISIBLE);
                btn_video_play.setImageResource(R.drawable.btn_record_play);
                btn_video_play.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setVideoAreaSize() {
        // Posting defers the resize until video_layout can be laid out. The path is set inside the
        // runnable, so loading starts only after the container has its square height.
        video_layout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams videoLayoutParams = video_layout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = mScreenWidth;
                video_layout.setLayoutParams(videoLayoutParams);
                videoView.setVideoPath(mUserWrap.getExt().getMediaUrl());
                videoView.requestFocus();
            }
        });
    }

    private void setVideoVisiblity(boolean isShow) {
        video_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        // Shows the play button with its paused icon. The preview stays hidden here, unlike the
        // pause branch of onClick, which shows it too.
        btn_video_play.setVisibility(View.VISIBLE);
        btn_video_play.setImageResource(R.drawable.btn_record_play_n);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        // Hides the preview and the play button once playback actually starts, and sets the
        // button's icon to the pause image for its next appearance.
        image_preview.setVisibility(View.GONE);
        btn_video_play.setImageResource(R.drawable.btn_record_pause_n);
        btn_video_play.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    /**
     * Set only when the activity pauses during playback; the next play seeks to it and clears it.
     * Saved and restored across instance state.
     */
    int mSeekPosition = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whatever position onPause recorded, which is 0 when nothing was playing.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // getInt returns 0 when the key is absent, and 0 means the next play does no seek.
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video records its position. A paused or never-started video leaves
        // mSeekPosition unchanged.
        if (videoView != null && videoView.isPlaying()) {
            mSeekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }
}
