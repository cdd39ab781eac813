/*
 * Blank checks that treat null and whitespace alike, and masking of contact words in chat text.
 */
package com.selrono.aiai.util;

public class StringUtil {

    // 聊天中屏蔽的联系方式用语
    private static final String[] FILTER_WORDS = {"微信", "QQ", "手机号", "电话"};

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 屏蔽词替换为*
     */
    public static String contentFilter(String content) {
        for (String word : FILTER_WORDS) {
            // Each word becomes as many asterisks as it has characters, so "微信" becomes "**".
            // content must not be null.
            content = content.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return content;
    }
}
