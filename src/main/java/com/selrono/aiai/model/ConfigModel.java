package com.selrono.aiai.model;

import java.util.List;

public class ConfigModel {

    private int aiCoinToPoint;
    private List<StarCoinModel> starCoin;
    private boolean needVidioNotice;
    private String videoSystemNotice;

    public int getAiCoinToPoint() {
        return aiCoinToPoint;
    }

    public void setAiCoinToPoint(int aiCoinToPoint) {
        this.aiCoinToPoint = aiCoinToPoint;
    }

    public List<StarCoinModel> getStarCoin() {
        return starCoin;
    }

    public void setStarCoin(List<StarCoinModel> starCoin) {
        this.starCoin = starCoin;
    }

    public boolean isNeedVidioNotice() {
        return needVidioNotice;
    }

    public void setNeedVidioNotice(boolean needVidioNotice) {
        this.needVidioNotice = needVidioNotice;
    }

    public String getVideoSystemNotice() {
        return videoSystemNotice;
    }

    public void setVideoSystemNotice(String videoSystemNotice) {
        this.videoSystemNotice = videoSystemNotice;
    }
}
