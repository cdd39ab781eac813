/*
 * Builds the server endpoint URLs and the shared parameter maps that the tasks send. Each URL
 * constant is the server_url string resource plus a path, computed once when the class is first
 * loaded. AiAiApplication.getInstance() must therefore already return the application at that
 * point. commonParam supplies the logged-in user's id and token, and commonPhoneInfo describes the
 * device.
 */
package com.selrono.aiai.service;

import android.os.Build;

import com.selrono.aiai.AiAiApplication;
import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseService {

    public static final String GET_IDENTIFYING_CODE = url("code/get");
    public static final String CHECK_IDENTIFYING_CODE = url("code/check");
    public static final String REGISTER = url("user/register");
    public static final String LOGIN = url("user/login");
    public static final String AUTO_LOGIN = url("user/autoLogin");
    public static final String CHANGE_PASSWORD = url("user/changePassword");
    public static final String UPDATE_USER = url("user/update");
    public static final String UPDATE_PRICE = url("user/updatePrice");
    public static final String AUTH_CHECK = url("user/authCheck");
    public static final String CONFIG = url("config/get");
    public static final String BANNER = url("config/banner");
    public static final String GIFT_LIST = url("gift/list");
    public static final String RECHARGE_LIST = url("recharge/list");
    public static final String USER_RECHARGE = url("recharge/order");
    public static final String MY_VIDEO_LIST = url("media/myList");
    public static final String UPLOAD_VIDEO_INTRO = url("media/uploadIntro");
    public static final String DELETE_VIDEO_INTRO = url("media/deleteIntro");
    public static final String SEND_MEDIA = url("media/send");
    public static final String UPDATE_CHECK = url("version/check");
    public static final String FEEDBACK = url("feedback");
    public static final String QINIU_IMAGE_TOKEN = url("storage/imageToken");
    public static final String QINIU_VIDEO_TOKEN = url("storage/videoToken");
    public static final String USER_INFO = url("user/info");
    public static final String ATTEN_USER = url("user/follow");
    public static final String HOT_LIST = url("user/hotList");
    public static final String HEART = url("user/heart");
    public static final String AUTH_COMMIT = url("user/authCommit");
    public static final String ACCUSATION = url("user/report");
    public static final String SEND_GIFT = url("gift/send");
    public static final String AV_CHAT = url("av/chat");
    public static final String AV_CHARGING = url("av/charging");
    public static final String AV_POINT = url("av/point");
    public static final String ACTION_RECORD = url("av/action");

    /**
     * Concatenates with no separator, so server_url must end with a slash for a path like
     * "user/info" to form a proper path segment.
     */
    private static String url(String path) {
        return AiAiApplication.getInstance().getString(R.string.server_url) + path;
    }

    /**
     * 登录用户的id和token
     */
    public static Map<String, String> commonParam() {
        // Read at call time, so a map built before login and one built after carry different
        // values. Each task shown calls this inside its own request method.
        Map<String, String> map = new HashMap<String, String>();
        // With no logged-in user both values are empty strings rather than absent, so "userId="
        // and "token=" still appear in the query.
        map.put("userId", F.user == null ? "" : F.user.getUserId() + "");
        map.put("token", F.user == null ? "" : F.user.getToken());
        return map;
    }

    /**
     * 设备信息
     */
    public static Map<String, String> commonPhoneInfo() {
        // Holds the device model, the fixed text "android" and the version code from SystemUtil.
        // It is a plain HashMap, so the order of these entries in a query is unspecified.
        Map<String, String> map = new HashMap<String, String>();
        map.put("device", Build.MODEL);
        map.put("os", "android");
        map.put("appVersion", SystemUtil.getVersionCode(AiAiApplication.getInstance()) + "");
        return map;
    }
}
