/*
 * Read-only gift entry with an id, a name, an aiCoin amount and an image string. It has getters
 * only.
 */
package com.selrono.aiai.model;

public class GiftModel {

    private long id;
    private String name;
    private long aiCoin;
    private String imgBlank;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public String getImgBlank() {
        return imgBlank;
    }
}
