package com.selrono.aiai.model;

import java.io.Serializable;

import com.selrono.aiai.model.user.UserModel;

public class SystemMsgModel implements Serializable {

    private byte socketType;
    private int roomNum;
    private UserModel user;
    private boolean follow;
    private String channelKey;
    private String recordKey;
    private long mid;
    private String content;

    public byte getSocketType() {
        return socketType;
    }

    public void setSocketType(byte socketType) {
        this.socketType = socketType;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
