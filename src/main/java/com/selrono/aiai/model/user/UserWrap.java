/*
 * Pairs a UserModel with extra data: whether the user is followed, and a media URL.
 */
package com.selrono.aiai.model.user;

public class UserWrap {

    private UserModel user;
    private Ext ext;

    public UserModel getUser() {
        return user;
    }

    public Ext getExt() {
        return ext;
    }

    public static class Ext {

        private boolean follow;
        private String mediaUrl;

        public boolean isFollow() {
            return follow;
        }

        /**
         * follow is the only value in this type that can change after it is built.
         */
        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }
    }
}
