package com.selrono.aiai.model.main;

public class BannerModel {

    private long id;
    private String imgUrl;
    private String title;

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
