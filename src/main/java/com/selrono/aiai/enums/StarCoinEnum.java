/*
 * Built-in table of five star levels, each paired with an aiCoin amount that is ten times the
 * level. The table is turned into StarCoinModel objects.
 */
package com.selrono.aiai.enums;

import com.selrono.aiai.model.StarCoinModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置的星级与每分钟价格对照表
 */
public enum StarCoinEnum {

    STAR_1(1, 10), STAR_2(2, 20), STAR_3(3, 30), STAR_4(4, 40), STAR_5(5, 50);

    private int level;
    private long aiCoin;

    StarCoinEnum(int level, long aiCoin) {
        this.level = level;
        this.aiCoin = aiCoin;
    }

    /**
     * Builds a new list on every call, in declared order. For example, STAR_3 becomes a model with
     * level 3 and aiCoin 30, and the list always has five entries.
     */
    public static List<StarCoinModel> getStartLevelList() {
        List<StarCoinModel> list = new ArrayList<StarCoinModel>();
        for (StarCoinEnum e : values()) {
            StarCoinModel model = new StarCoinModel();
            model.setLevel(e.level);
            model.setAiCoin(e.aiCoin);
            list.add(model);
        }
        return list;
    }
}
