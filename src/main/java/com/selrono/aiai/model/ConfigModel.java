/*
 * Read-only config values: the aiCoin-to-point ratio, a star-level price list in StarCoinModel
 * form, and a flag plus text for a video notice.
 */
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

    public List<StarCoinModel> getStarCoin() {
        return starCoin;
    }

    public boolean isNeedVidioNotice() {
        return needVidioNotice;
    }

    public String getVideoSystemNotice() {
        return videoSystemNotice;
    }
}
