/*
 * Static fields shared by the whole app: the logged-in user, the two sides of a video call, follow
 * flags, two Agora key strings and the coin ratio.
 */
package com.selrono.aiai;

import com.selrono.aiai.model.user.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局状态
 */
public class F {

    // 当前登录用户
    public static UserModel user;
    // 视频中提供服务的一方
    public static UserModel user_serve;
    // 视频中付费的一方
    public static UserModel user_consumed;
    // 用户id -> 是否关注
    public static Map<Long, Boolean> attenMap = new HashMap<Long, Boolean>();

    public static String Agora_VendorKey;
    public static String Agora_RecordingKey;

    // 金币换积分比例,配置下发前的默认值
    public static int AiCoinPerPoint = 10;

    /**
     * 视频第一帧作为预览图
     */
    public static String getVideoIcon(String mediaUrl) {
        // Appends a fixed query string to the media URL as given, with no encoding or check.
        return mediaUrl + "?vframe/jpg/offset/1";
    }
}
