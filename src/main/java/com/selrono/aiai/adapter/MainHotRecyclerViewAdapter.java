/*
 * Drives the hot list, where each row is either a banner strip or a profile card with a video
 * area. A row whose user id is 0 shows a BannerView built from the list passed to setBanners.
 * Other rows show profile text, a status badge, the head, an auth badge and a cover image. For a
 * profile with a media URL, Glide downloads the file through an OkHttp loader into a
 * VideoProgressTarget, which wraps a VideoLoadTarget over the row's video view, cover and play
 * button. Without a media URL, tapping the cover starts a paid call if F.user has enough coins, or
 * opens the recharge dialog.
 */
package com.selrono.aiai.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.enums.AuthStateEnum;
import com.selrono.aiai.enums.AuthUserStateEnum;
import com.selrono.aiai.model.main.BannerModel;
import com.selrono.aiai.model.main.HotGirlFriendModel;
import com.selrono.aiai.model.target.VideoListGlideModule;
import com.selrono.aiai.model.target.VideoLoadTarget;
import com.selrono.aiai.model.target.VideoProgressTarget;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.Calling_Man_Activity;
import com.selrono.aiai.ui.activity.UserInfo_C_Activity;
import com.selrono.aiai.ui.subview.BannerView;
import com.selrono.aiai.util.DateUtil;
import com.selrono.aiai.util.StringUtil;
import com.selrono.aiai.widget.glide.GlideImageUtil;
import com.selrono.aiai.widget.image.CircularImage;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainHotRecyclerViewAdapter extends BGARecyclerViewAdapter<HotGirlFriendModel> {

    BaseActivity activity;
    /**
     * Starts as an empty list, so a banner row bound before setBanners gets no banners rather than
     * null.
     */
    List<BannerModel> banners = new ArrayList<>();

    public MainHotRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_main_hot);
        this.activity = activity;

    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Registers the video view and btn_video as child click targets with the helper; fillData
        // also sets its own click listener on the video view.
        viewHolderHelper.setItemChildClickListener(R.id.video_view);
        viewHolderHelper.setItemChildClickListener(R.id.btn_video);

    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, final int position, HotGirlFriendModel item) {

        bgaViewHolderHelper.setVisibility(R.id.image_star,item.getStarLevel()>=5? View.VISIBLE : View.GONE);
        final CircularProgressBar circularProgressBar = bgaViewHolderHelper.getView(R.id.video_progress);
        // Reset on every bind so a recycled row does not show the previous video's download
        // progress.
        circularProgressBar.setProgress(0f);

        final TextureVideoView videoView = bgaViewHolderHelper.getView(R.id.video_view);
        final ImageView imageView = bgaViewHolderHelper.getImageView(R.id.image_user);
        final ImageView btn_play = bgaViewHolderHelper.getImageView(R.id.btn_play);
        // A tap toggles playback: pausing shows btn_play and resuming hides it.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoView.isPlaying()){
                    videoView.pause();
                    btn_play.findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
                }else {
                    videoView.resume();
                    btn_play.findViewById(R.id.btn_play).setVisibility(View.GONE);
                }
            }
        });

        // The progress target wraps the load target, and both get the same play button.
        // item.bindView and videoTarget.bind link the model and these views before the media URL
        // is set on the progress target.
        VideoLoadTarget videoTarget = new VideoLoadTarget(videoView,imageView,btn_play);
        VideoProgressTarget progressTarget = new VideoProgressTarget(videoTarget,circularProgressBar,btn_play);
        item.bindView(videoView,imageView,btn_play);
        videoTarget.bind(item);

        //info  视频进度条、视频封面
        progressTarget.setModel(item.getMediaUrl());

        LinearLayout layout_hot_banner = bgaViewHolderHelper.getView(R.id.layout_hot_banner);
        LinearLayout layout_user = bgaViewHolderHelper.getView(R.id.layout_user);
        // A user id of 0 marks a banner row. The banner view is rebuilt from the current list on
        // each bind, and the profile layout is hidden.
        if(item.getUserId() == 0){

            layout_hot_banner.removeAllViews();
            layout_hot_banner.addView(BannerView.getBannerView(activity,banners));
            layout_hot_banner.setVisibility(View.VISIBLE);
            layout_user.setVisibility(View.GONE);

        }else {

            FrameLayout layout_video = bgaViewHolderHelper.getView(R.id.layout_video);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)layout_video.getLayoutParams();
            // The video frame's height is set to BaseActivity.mScreenWidth.
            rlp.height = BaseActivity.mScreenWidth;
            layout_video.setLayoutParams(rlp);

            //info  动图
            GlideImageUtil.setPhotoResourceId(activity,R.drawable.main_list_gif,bgaViewHolderHelper.getImageView(R.id.image_gif));

            layout_user.setVisibility(View.VISIBLE);
            layout_hot_banner.setVisibility(View.GONE);

            bgaViewHolderHelper.setText(R.id.text_nick,item.getNick())
                    .setText(R.id.text_cost,item.getRatePrice()+"金币/分钟")
                    .setText(R.id.text_user_info,DateUtil.birth2Age(item.getBirth())+"岁 " + item.getHeight()+"cm " + "三围 "+item.getHips())
            ;
            // Uses the same state-to-badge mapping as girlState below.
            girlState(bgaViewHolderHelper,item.getState());

            //info  用户头像
            CircularImage head = bgaViewHolderHelper.getView(R.id.image_user_head);
            GlideImageUtil.setPhotoFast(activity, null,item.getShowPic(),head,0);
            head.setTag(R.id.image_tag,item);
            // A head tap reads the tagged model and opens UserInfo_C_Activity with its user id as
            // "tUserId".
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotGirlFriendModel model = (HotGirlFriendModel)v.getTag(R.id.image_tag);
                    activity.startActivity(new Intent(activity, UserInfo_C_Activity.class).putExtra("tUserId",model.getUserId()));
                }
            });
            //info  认证标志
            bgaViewHolderHelper.setVisibility(R.id.image_auth, item.getAuth() == AuthStateEnum.AUTH.getType()? View.VISIBLE : View.GONE);

            //info  视频入口
            GlideImageUtil.setPhotoFast(activity, null,item.getShowPic(),imageView,0);

            // Without a media URL, the play button is hidden and the cover becomes the call entry.
            if(StringUtil.isBlank(item.getMediaUrl())){
                btn_play.setVisibility(View.GONE);
                imageView.setTag(R.id.image_tag,item);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HotGirlFriendModel model = (HotGirlFriendModel)v.getTag(R.id.image_tag);
                        // The row's per-minute rate is compared with F.user's coins. A rate of 30
                        // with 25 coins opens the recharge dialog, while a rate of 30 with 30
                        // coins starts the call.
                        long price = model.getRatePrice();
                        boolean enough = price <= F.user.getAiCoin();
                        if(enough){
                            // A UserModel is filled from the row's fields, with the media URL
                            // wrapped in a one-item list. It is sent as "user" to
                            // Calling_Man_Activity together with the position captured at bind
                            // time.
                            UserModel user = new UserModel();
                            user.setNick(model.getNick());
                            user.setSex(model.getSex());
                            user.setUserId(model.getUserId());
                            user.setBirth(model.getBirth());
                            user.setHeight(model.getHeight());
                            user.setHxNick(model.getHxNick());
                            user.setHxPwd(model.getHxPwd());
                            user.setRatePrice(model.getRatePrice());
                            user.setFace(model.getShowPic());
                            List<String> video = new ArrayList<>();
                            video.add(model.getMediaUrl());
                            user.setMediaUrls(video);
                            activity.startActivity(new Intent(activity, Calling_Man_Activity.class).putExtra("position",position).putExtra("user",user));
                        }else {
                            activity.showRechargeDialog();
                        }
                    }
                });

            }else {

                // Replacing the cover listener here stops a recycled row from keeping the call
                // listener that was set for a row without media.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        System.out.print("呵呵哒");
                    }
                });


                // The media URL is stored as the item's video path before the download starts.
                item.setVideoPath(item.getMediaUrl());

                // Glide fetches the URL as an InputStream through the OkHttp loader, keeps the
                // source bytes in its disk cache, and hands the resulting File to the progress
                // target.
                Glide.with(activity)
                        .using(VideoListGlideModule.getOkHttpUrlLoader(), InputStream.class)
                        .load(new GlideUrl(item.getMediaUrl()))
                        .as(File.class)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(progressTarget);
            }
        }
    }

    /**
     * A state byte that getType does not map leaves the badge as the previous bind set it.
     * OFF_LINE sets its drawables but sets layout_state to GONE.
     */
    private void girlState(BGAViewHolderHelper bgaViewHolderHelper, byte girlStateByte) {
        AuthUserStateEnum girlState = AuthUserStateEnum.getType(girlStateByte);
        if(girlState != null){
            switch (AuthUserStateEnum.getType(girlStateByte))
            {
                case WAITING:
                    bgaViewHolderHelper.setText(R.id.text_state,"等待中...")
                            .setVisibility(R.id.layout_state, View.VISIBLE)
                            .setBackgroundRes(R.id.layout_state,R.drawable.main_bg_waiting)
                            .setImageResource(R.id.image_state,R.drawable.main_icon_waiting);
                    break;
                case OFF_LINE:
                    bgaViewHolderHelper.setText(R.id.text_state,"休息中...")
                            .setBackgroundRes(R.id.layout_state,R.drawable.main_bg_resting)
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setImageResource(R.id.image_state,R.drawable.main_icon_resting);
                    break;
                case ON_WORK:
                    bgaViewHolderHelper.setText(R.id.text_state,"正在热恋")
                            .setVisibility(R.id.layout_state, View.VISIBLE)
                            .setBackgroundRes(R.id.layout_state,R.drawable.main_bg_working)
                            .setImageResource(R.id.image_state,R.drawable.main_icon_working);
                    break;
            }

        }
    }

    /**
     * Replaces the list reference; banner rows pick it up only when they are bound again.
     */
    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

}
