/** Stand-in for waynell's VideoListPlayer TextureVideoView: a TextureView that plays one video path with Android's MediaPlayer. */
package com.waynell.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer player;
    private Surface surface;
    private String path;
    private boolean prepared;
    private boolean wantPlay;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        release();
        this.path = path;
        open();
    }

    public void start() {
        wantPlay = true;
        if (prepared) {
            player.start();
        } else {
            open();
        }
    }

    public void pause() {
        wantPlay = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        start();
    }

    /**
     * This stub returns the requested state: true from start() even before preparation ends, and
     * false once playback completes. The library's view instead asks its MediaPlayer whether it is
     * playing.
     */
    public boolean isPlaying() {
        return wantPlay;
    }

    private void open() {
        if (path == null || surface == null || player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (wantPlay) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                wantPlay = false;
            }
        });
        try {
            player.setSurface(surface);
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    private void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        open();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
