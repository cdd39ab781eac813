package com.selrono.aiai.model;


public class GiftModel {

    private long id;
    private String name;
    private long aiCoin;
    private String imgBlank;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public void setAiCoin(long aiCoin) {
        this.aiCoin = aiCoin;
    }

    public String getImgBlank() {
        return imgBlank;
    }

    public void setImgBlank(String imgBlank) {
        this.imgBlank = imgBlank;
    }
}
