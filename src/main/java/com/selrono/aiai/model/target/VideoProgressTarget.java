/*
 * Wraps a VideoLoadTarget and shows the download progress of one URL on a circular bar. setModel
 * registers this object with VideoListGlideModule for that URL. Glide's callbacks first update the
 * bar and play button, then pass through to the wrapped target. When a load finishes or fails, the
 * bar is hidden and the URL is unregistered.
 */
package com.selrono.aiai.model.target;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;

/**
 * Wraps a VideoLoadTarget and shows the download progress of its URL on the progress bar.
 */
public class VideoProgressTarget extends BaseTarget<File> implements VideoListGlideModule.ProgressListener {

    private VideoLoadTarget target;
    private CircularProgressBar progressBar;
    private ImageView btnPlay;
    private String url;

    public VideoProgressTarget(VideoLoadTarget target, CircularProgressBar progressBar, ImageView btnPlay) {
        this.target = target;
        this.progressBar = progressBar;
        this.btnPlay = btnPlay;
    }

    /**
     * Call this before starting the load, so the first progress callbacks find this listener. A
     * null URL registers nothing.
     */
    public void setModel(String url) {
        this.url = url;
        if (url != null) {
            VideoListGlideModule.expect(url, this);
        }
    }

    @Override
    public void onProgress(long bytesRead, long total) {
        // A total of -1 (unknown length) or 0 is skipped, which avoids dividing by zero. For
        // example, 800,000 bytes out of 2,000,000 gives 800,000 * 100f / 2,000,000 = 40f.
        if (total > 0) {
            progressBar.setProgress(bytesRead * 100f / total);
        }
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Resets the bar to zero, because the same bar is reused across loads.
        progressBar.setProgress(0f);
        progressBar.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        // The bar is hidden and the URL unregistered before the wrapped target starts playback.
        done();
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        done();
        btnPlay.setVisibility(View.VISIBLE);
        target.onLoadFailed(e, errorDrawable);
    }

    private void done() {
        progressBar.setVisibility(View.GONE);
        // Unregistering the URL stops later progress from reaching this target once the load is
        // over.
        VideoListGlideModule.forget(url);
    }
}
