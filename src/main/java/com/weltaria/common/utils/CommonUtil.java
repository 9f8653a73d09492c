/*
 * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives 27.5 + 0.5, which
 * truncates to 28.
 */
package com.weltaria.common.utils;

import android.content.Context;

public class CommonUtil {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
