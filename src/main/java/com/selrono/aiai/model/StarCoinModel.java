/*
 * Mutable pair of a star level and its aiCoin amount. StarCoinEnum.getStartLevelList fills it
 * through the setters.
 */
package com.selrono.aiai.model;


public class StarCoinModel {

    private int level;
    private long aiCoin;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public void setAiCoin(long aiCoin) {
        this.aiCoin = aiCoin;
    }
}
