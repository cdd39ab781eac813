/*
 * One entry in the main feed, with the user's profile, price, star level, media URL and chat
 * credentials. It also carries a videoPath that is kept only in memory.
 */
package com.selrono.aiai.model.main;

import android.widget.ImageView;

import com.waynell.videolist.widget.TextureVideoView;

/**
 * A row of the main feed. The video path belongs to the row, not the JSON.
 */
public class HotGirlFriendModel {

    private long userId;
    private String nick;
    private long ratePrice;
    private long birth;
    private int height;
    private String hips;
    private byte state;
    private String showPic;
    private int auth;
    private String mediaUrl;
    private int sex;
    private String hxNick;
    private String hxPwd;
    private int starLevel;

    /**
     * transient keeps this field out of Java serialization, and Gson skips transient fields by
     * default. A parsed object therefore always starts with videoPath null until setVideoPath is
     * called.
     */
    private transient String videoPath;

    public long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public long getRatePrice() {
        return ratePrice;
    }

    public long getBirth() {
        return birth;
    }

    public int getHeight() {
        return height;
    }

    public String getHips() {
        return hips;
    }

    public byte getState() {
        return state;
    }

    public String getShowPic() {
        return showPic;
    }

    public int getAuth() {
        return auth;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getHxNick() {
        return hxNick;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public int getStarLevel() {
        return starLevel;
    }

    /**
     * Tags the video view with this model object. VideoLoadTarget compares that tag by identity,
     * so a recycled view that was re-bound to another model no longer passes its check.
     */
    public void bindView(TextureVideoView video, ImageView cover, ImageView btnPlay) {
        video.setTag(this);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * VideoLoadTarget plays the file only when this value equals getMediaUrl, so set it to the
     * media URL before the download finishes.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
