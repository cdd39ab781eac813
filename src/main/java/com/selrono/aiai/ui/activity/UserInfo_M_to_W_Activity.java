/*
 * Shows another user's profile, identified by the tUserId intent extra, and lets the viewer start
 * a paid video call, follow or unfollow, and play the profile video. onCreate binds the views and
 * sends a UserInfoTask request. initData takes the loaded UserWrap, keeps it in userWrap and user,
 * and fills the screen. It calls setImage, which sets up the video only when the ext has a
 * non-blank media URL. Every bound click goes through onClick. Follow changes go out through
 * AttenUserTask and are applied to the screen in attenActionSuccess. The playback position is kept
 * in mSeekPosition across onPause and saved state, and is applied on the next play press.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.universalvideoview.UniversalVideoView;

/**
 * Implements VideoViewCallback so that videoView reports pause and start events here once
 * initVideo registers this activity.
 */
public class UserInfo_M_to_W_Activity extends BaseActivity implements UniversalVideoView.VideoViewCallback {

	@Bind(R.id.text_user_nick) TextView text_user_nick;
	@Bind(R.id.text_auth) ImageView text_auth;
	@Bind(R.id.image_user_info_head) CircularImage image_user_info_head;
	@Bind(R.id.image_user_head_blur) ImageView image_user_head_blur;

	@Bind(R.id.layout_bottom) LinearLayout layout_bottom;
	@Bind(R.id.layout_chat) RelativeLayout layout_chat;
	@Bind(R.id.layout_av) ImageView layout_av;

	@Bind(R.id.text_user_id) TextView text_user_id;
	@Bind(R.id.text_user_height) TextView text_user_height;
	@Bind(R.id.text_user_weight) TextView text_user_weight;
	@Bind(R.id.text_user_bwh) TextView text_user_bwh;
	@Bind(R.id.text_user_type) TextView text_user_type;

	@Bind(R.id.text_atten) TextView text_atten;
	@Bind(R.id.layout_atten) RelativeLayout layout_atten;

	@Bind(R.id.layout_sex_color) LinearLayout layout_sex_color;
	@Bind(R.id.image_sex) ImageView image_sex;
	@Bind(R.id.text_age) TextView text_age;
	@Bind(R.id.text_cost) TextView text_cost;

	@Bind(R.id.layout_top) RelativeLayout layout_top;
	@Bind(R.id.ratingBar) RatingBar ratingBar;
	@Bind(R.id.image_star) ImageView image_star;

	@Bind(R.id.video_layout) FrameLayout video_layout;
	@Bind(R.id.image_preview) ImageView image_preview;
	@Bind(R.id.btn_video_play) ImageView btn_video_play;
	@Bind(R.id.videoView) UniversalVideoView videoView;

	/**
	 * user and userWrap stay null until initData gets a non-null wrap, which is why onClick checks
	 * them before calling or following.
	 */
	UserModel user;
	UserWrap userWrap;

	/**
	 * Read from the launching intent. When true, initData hides both the chat and the call
	 * buttons.
	 */
	boolean isAVing = false;
	/**
	 * One handler for all eight ids, wired by the generated view binder, chosen by the clicked
	 * view's id.
	 */
	@OnClick({R.id.btn_video_play, R.id.back, R.id.layout_price, R.id.more, R.id.layout_av, R.id.layout_star, R.id.layout_chat, R.id.layout_atten})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.layout_av:
				// A call is allowed only when the target's rate is at most the viewer's coin
				// balance in F.user. For example, rate 10 with balance 10 passes, while balance 9
				// opens the recharge dialog. A null user also leads to the recharge dialog.
				if (user != null && user.getRatePrice() <= F.user.getAiCoin()) {
					// 网络
					if (SystemUtil.isNetworkConnected(UserInfo_M_to_W_Activity.this)) {
						// Passes position -1 and the user model to Calling_Man_Activity.
						startActivity(new Intent(UserInfo_M_to_W_Activity.this, Calling_Man_Activity.class).putExtra("position", -1).putExtra("user", user));
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
					}
				} else {
					showRechargeDialog();
				}
				break;
			case R.id.layout_chat:
				showCustomToast("敬请期待!");
				break;
			case R.id.layout_atten:
				if (userWrap != null) {
					if (userWrap.getExt() != null && userWrap.getUser() != null) {
						// Requests the opposite of the current follow state. The label changes
						// only later, when attenActionSuccess runs.
						attenUser(userWrap.getUser().getUserId(), !userWrap.getExt().isFollow());
					}
				}
				break;
			case R.id.layout_star:
				new NormalDialog(UserInfo_M_to_W_Activity.this).builder().setMsgCenter().settitle("星级提示")//
						.setMsg("用户和主播最近五次成功聊天(每次超过2分钟)所产生的星级评价的平均值", false)//
						.setPositiveButton("我知道了", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
				break;
			case R.id.more:
				break;
			case R.id.layout_price:
				break;
			case R.id.btn_video_play:
				// Acts as a toggle. Pausing shows the play button and the preview image again.
				// Starting hides them, first applying any saved position.
				if(videoView.isPlaying()) {
					btn_video_play.setVisibility(View.VISIBLE);
					image_preview.setVisibility(View.VISIBLE);
					videoView.pause();
				}else {
					btn_video_play.setVisibility(View.GONE);
					image_preview.setVisibility(View.GONE);
					// mSeekPosition is above 0 only after onPause captured a position or state was
					// restored. It is reset so later plays don't jump back. For example, leaving
					// at 12000 makes the next press seek to 12000.
					if (mSeekPosition > 0) {
						videoView.seekTo(mSeekPosition);
						mSeekPosition = 0;
					}
					videoView.start();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_man_to_woman);
		ButterKnife.bind(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// With no tUserId extra, the request uses id 0.
		new UserInfoTask(this).request(getIntent().getLongExtra("tUserId", 0));
		isAVing = getIntent().getBooleanExtra("isAVing", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Does nothing for a null wrap. Otherwise it stores the wrap and user, which setImage and
	 * onClick depend on, and then fills every section.
	 */
	public void initData(UserWrap userWrap) {
		if (userWrap != null) {

			// 启动视频通话按钮的动画
			layout_av.setBackgroundResource(R.drawable.btn_av_gif_list);
			// getBackground must return an AnimationDrawable, so the resource set just above has
			// to be an animation list, or this cast throws.
			AnimationDrawable anim = (AnimationDrawable) layout_av.getBackground();
			anim.start();

			this.userWrap = userWrap;
			this.user = userWrap.getUser();
			double star = this.user.getStarLevel();
			// The star badge shows only at level 5 or above. The bar shows the value mapped by
			// AiAiUtil.getGirlRating.
			image_star.setVisibility(star >= 5 ? View.VISIBLE : View.GONE);
			ratingBar.setRating(AiAiUtil.getGirlRating(star));
			// Hides the bottom action bar when the profile is the viewer's own, that is, when the
			// ids are equal.
			layout_bottom.setVisibility(user.getUserId() == F.user.getUserId() ? View.GONE : View.VISIBLE);
			GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_user_info_head, R.drawable.photo_default);
			text_user_id.setText("" + user.getUserId());
			text_user_nick.setText(user.getNick());
			text_user_height.setText(user.getHeight() + "cm");
			text_user_weight.setText(user.getWeight() + "公斤");

			// The price appears only for a positive rate, for example 20 gives "20金币/分钟". A rate
			// of 0 hides it.
			if (user.getRatePrice() > 0) {
				text_cost.setVisibility(View.VISIBLE);
				text_cost.setText(user.getRatePrice() + "金币/分钟");
			} else {
				text_cost.setVisibility(View.GONE);
			}
			// Must come after the assignments above, because setImage reads this.user and
			// this.userWrap.
			setImage();
			// Makes the top area a square as wide as the screen.
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
			llp.width = mScreenWidth;
			llp.height = mScreenWidth;
			layout_top.setLayoutParams(llp);
			text_auth.setVisibility(user.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE : View.GONE);
			AiAiUtil.setUserSexAndAge(layout_sex_color, text_age, image_sex, user.getBirth(), user.getSex());
			// The three body measurements are set only for sex 2. Otherwise the text keeps
			// whatever the layout gives it.
			if (user.getSex() == 2) {
				text_user_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
			}
			text_user_type.setText(user.getGirlTypeStr());

			layout_atten.setVisibility(View.VISIBLE);
			// A missing ext is shown as not following.
			setAttentionView(userWrap.getExt() != null && userWrap.getExt().isFollow());
			layout_chat.setVisibility(isAVing ? View.GONE : View.VISIBLE);
			layout_av.setVisibility(isAVing ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Swaps both the label and the icon drawn above the text.
	 */
	private void setAttentionView(boolean isfollow) {
		text_atten.setText(isfollow ? "已关注" : "关注");
		Drawable img = getResources().getDrawable(isfollow ? R.drawable.girls_info_atten_p : R.drawable.girls_info_atten_n);
		// 这一步必须要做,否则不会显示.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		text_atten.setCompoundDrawables(null, img, null, null);

	}

	/**
	 * Loads the header background from the face URL, falling back to a sex-based default. The
	 * video area is set up only when the ext has a non-blank media URL; otherwise it is hidden.
	 */
	private void setImage() {
		GlideImageUtil.setPhotoFast(this, null, user.getFace(), image_user_head_blur, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
		if(userWrap != null) {
			if (userWrap.getExt() == null || StringUtil.isBlank(userWrap.getExt().getMediaUrl())) {
				setVideoVisiblity(false);
			} else {
				initVideo();
				setVideoVisiblity(true);
			}
		}else{
			setVideoVisiblity(false);
		}
	}

	public void attenUser(long tUserId, boolean isFollow) {
		new AttenUserTask(this).request(tUserId, isFollow);
	}

	/**
	 * Relies on userWrap and its ext being non-null, which onClick checks before sending the
	 * request. F.attenMap is updated only for an id it already holds; no entry is added.
	 */
	public void attenActionSuccess(boolean isFollow){
		userWrap.getExt().setFollow(isFollow);
		if(F.attenMap.containsKey(userWrap.getUser().getUserId())){
			F.attenMap.put(userWrap.getUser().getUserId(), isFollow);
		}
		setAttentionView(isFollow);
	}

	/**
	 * Sizes the video and preview as screen-wide squares and loads the face as the preview. It
	 * defers loading the source to setVideoAreaSize and registers this activity as the video
	 * callback.
	 */
	private void initVideo(){
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) this.videoView.getLayoutParams();
		flp.width = this.mScreenWidth;
		flp.height = this.mScreenWidth;
		this.videoView.setLayoutParams(flp);
		this.image_preview.setLayoutParams(flp);
		GlideImageUtil.setPhotoFast(this,null,userWrap.getUser().getFace(),this.image_preview,R.drawable.photo_default);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
		ImageView iv = (ImageView) view.findViewById(R.id.progress_dialog);
		CircularProgressDrawable progressDrawable = new CircularProgressDrawable(getResources().getColor(R.color.theme_n), 5);
		iv.setImageDrawable(progressDrawable);
		progressDrawable.start();
		setVideoAreaSize();
		videoView.setVideoViewCallback(this);
		// A tap on the video area only pauses. Resuming goes through btn_video_play in onClick.
		this.video_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoView.isPlaying()) {
					videoView.pause();
					btn_video_play.setVisibility(View.VISIBLE);
				}
			}
		});
		// When playback ends, the preview and the play icon come back so the video can be started
		// again.
		this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				image_preview.setVisibility(View.VISIBLE);
				btn_video_play.setImageResource(R.drawable.btn_record_play);
				btn_video_play.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setVideoAreaSize() {
		// Posted so that the work runs later on the UI thread, from the view's queue, rather than
		// during initData.
		video_layout.post(new Runnable() {
			@Override
			public void run() {
				// 高度与屏幕宽度相同
				ViewGroup.LayoutParams videoLayoutParams = video_layout.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = mScreenWidth;
				video_layout.setLayoutParams(videoLayoutParams);
				// The video path is set only here, so nothing loads until this runnable has run.
				videoView.setVideoPath(userWrap.getExt().getMediaUrl());
				videoView.requestFocus();
			}
		});
	}

	/**
	 * Shows or hides the video frame and the play button together.
	 */
	private void setVideoVisiblity(boolean isShow){
		video_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		btn_video_play.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
		// Shows the play button with the paused icon so the user can resume.
		btn_video_play.setVisibility(View.VISIBLE);
		btn_video_play.setImageResource(R.drawable.btn_record_play_n);
	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放 或 由暂停到播放
		// Hides the preview and the play button while the video plays.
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

	@Override
	public void onScaleChange(boolean isFullscreen) {
	}

	/**
	 * Bundle key for mSeekPosition across instance state saves.
	 */
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

	// 用于记录视频时间转到后台
	int mSeekPosition = 0;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the position captured in onPause, so a recreated activity can resume from it.
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when the key is absent, which onClick treats as no seek.
		mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is captured only while playing, so pausing a stopped video leaves the
		// earlier saved value in place.
		if (videoView != null && videoView.isPlaying()) {
			mSeekPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}
}
