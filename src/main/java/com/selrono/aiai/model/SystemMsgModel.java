/*
 * Read-only system message: a socket event byte, a room number, a user, follow state, channel and
 * record keys, an id and text content.
 */
package com.selrono.aiai.model;

import java.io.Serializable;

import com.selrono.aiai.model.user.UserModel;

/**
 * Serializable, so it can be passed through Java serialization. UserModel, the type of its user
 * field, is also Serializable.
 */
public class SystemMsgModel implements Serializable {

    /**
     * This is a byte, the type SocketEnum.getType takes to look up the event kind.
     */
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

    public int getRoomNum() {
        return roomNum;
    }

    public UserModel getUser() {
        return user;
    }

    public boolean isFollow() {
        return follow;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public long getMid() {
        return mid;
    }

    public String getContent() {
        return content;
    }
}
