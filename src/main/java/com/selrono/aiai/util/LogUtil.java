/*
 * Writes debug messages under one fixed log tag; a null message prints as "null".
 */
package com.selrono.aiai.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "aiai";

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }
}
