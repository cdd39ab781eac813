/*
 * Saves the current user as one JSON string in the private "aiai_user" preferences file and reads
 * it back. The class is a singleton.
 */
package com.selrono.aiai.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.util.JsonUtil;

/**
 * 本地保存当前登录用户(SharedPreferences,JSON)
 */
public class UserDao {

    private static UserDao instance;

    private Context context;

    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao();
        }
        // The context is replaced on every call and is always the application context, so the
        // singleton never holds on to an Activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences getSp() {
        return context.getSharedPreferences("aiai_user", Context.MODE_PRIVATE);
    }

    /**
     * 返回保存的用户
     */
    public UserModel saveOrUpdateUser(UserModel user) {
        // commit writes synchronously and blocks until the data is on disk.
        getSp().edit().putString("user", JsonUtil.Object2Json(user)).commit();
        return user;
    }

    public UserModel getUser() {
        String json = getSp().getString("user", null);
        // Returns null when nothing has been saved or after clear.
        return json == null ? null : JsonUtil.Json2T(json, UserModel.class);
    }

    public void clear() {
        // Removes every key in the file, not just "user".
        getSp().edit().clear().commit();
    }
}
