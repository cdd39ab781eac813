/*
 * Thin wrappers over one shared Gson instance; both parsers return null instead of throwing when
 * parsing fails.
 */
package com.selrono.aiai.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 无法解析时返回null
     */
    public static <T> T Json2T(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> Json2List(String json, Class<T> clazz) {
        try {
            // The List type is built at run time from the element class, so items come back as
            // clazz objects rather than maps.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String Object2Json(Object object) {
        return gson.toJson(object);
    }
}
