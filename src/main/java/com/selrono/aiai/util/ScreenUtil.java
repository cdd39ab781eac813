/*
 * Converts dp to pixels, rounded to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.selrono.aiai.util;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
