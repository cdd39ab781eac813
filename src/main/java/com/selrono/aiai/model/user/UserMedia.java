package com.selrono.aiai.model.user;

public class UserMedia {

    private long id;
    private String mediaUrl;

    public long getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
