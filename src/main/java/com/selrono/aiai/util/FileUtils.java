/*
 * True only when external storage is in the mounted state.
 */
package com.selrono.aiai.util;

import android.os.Environment;

public class FileUtils {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
