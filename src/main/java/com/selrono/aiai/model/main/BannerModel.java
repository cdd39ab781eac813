/*
 * Read-only banner entry holding only an image URL.
 */
package com.selrono.aiai.model.main;

public class BannerModel {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
