/*
 * A Glide target for the downloaded video file of a feed row. On success it starts playback in the
 * row's video view and hides the cover and play button. It does this only if the row is still
 * bound to the same model and that model's videoPath matches its media URL. Otherwise the file is
 * ignored and the views are left as they are.
 */
package com.selrono.aiai.model.target;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.selrono.aiai.model.main.HotGirlFriendModel;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;

/**
 * Plays the downloaded video file in the row's video view and hides the cover, when the row
 * still shows the item it was bound to.
 */
public class VideoLoadTarget extends BaseTarget<File> {

    private TextureVideoView video;
    private ImageView cover;
    private ImageView btnPlay;
    private HotGirlFriendModel model;

    public VideoLoadTarget(TextureVideoView video, ImageView cover, ImageView btnPlay) {
        this.video = video;
        this.cover = cover;
        this.btnPlay = btnPlay;
    }

    /**
     * Call this whenever the row is re-bound. It resets the cover to visible so the old item's
     * state does not show before the new file arrives.
     */
    public void bind(HotGirlFriendModel model) {
        this.model = model;
        cover.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Asks for the original size, so Glide does not scale or wait for the view to be measured.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        // Playback happens only if three checks pass. The tag must be this exact model, as set by
        // bindView. The media URL must be non-null. The videoPath must equal that URL. For
        // example, a view re-bound to another row fails the first check, and a model whose
        // videoPath was never set fails the third.
        if (video.getTag() == model && model.getMediaUrl() != null && model.getMediaUrl().equals(model.getVideoPath())) {
            video.setVideoPath(resource.getAbsolutePath());
            video.start();
            cover.setVisibility(View.GONE);
            btnPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // On failure the cover stays shown in place of the video.
        cover.setVisibility(View.VISIBLE);
    }
}
