/*
 * Reads and writes strings and ints in one private preferences file through a lazily created
 * single instance. Each call fetches the file from the application anew, so the instance holds no
 * state of its own.
 */
package com.selrono.aiai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrono.aiai.AiAiApplication;

/**
 * 本地键值存储
 */
public class PropertiesUtil {

    private static PropertiesUtil instance;

    public static class SpKey {
        // 当前视频房间号
        public static final String ROOM_ID = "room_id";
        // 配置的原始JSON
        public static final String CONFIG = "config";
        // 礼物列表的原始JSON
        public static final String GIFT_LIST = "gift_list";
    }

    /**
     * Synchronized so two threads can't both see null and create separate instances.
     */
    public static synchronized PropertiesUtil getInstance() {
        if (instance == null) {
            instance = new PropertiesUtil();
        }
        return instance;
    }

    private SharedPreferences getSp() {
        return AiAiApplication.getInstance().getSharedPreferences("aiai", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // commit finishes the write before returning, so the value is stored by the time this
        // method ends.
        getSp().edit().putString(key, value).commit();
    }

    public String getString(String key, String def) {
        return getSp().getString(key, def);
    }

    public void setInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public int getInt(String key, int def) {
        return getSp().getInt(key, def);
    }
}
