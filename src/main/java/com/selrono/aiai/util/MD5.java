/*
 * Joins phone, random string, time and ccode into one fixed key=value text for signing, and turns
 * bytes into a lowercase hex MD5 digest.
 */
package com.selrono.aiai.util;

import java.security.MessageDigest;

public class MD5 {

    /**
     * 验证码请求签名的原文,服务端按同样顺序拼接校验
     */
    public static String getSign(String phone, String randStr, long time, int ccode) {
        return "phone=" + phone + "&randStr=" + randStr + "&time=" + time + "&ccode=" + ccode;
    }

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // Each byte becomes two zero-padded hex digits, so the 16-byte digest always
                // yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields null, so callers must check before use.
            return null;
        }
    }
}
