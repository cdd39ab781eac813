/*
 * Read-only holder for one media URL.
 */
package com.selrono.aiai.model.user;

public class UserMedia {

    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }
}
