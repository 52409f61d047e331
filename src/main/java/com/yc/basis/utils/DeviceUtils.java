/*
 * Converts dp to pixels, rounding to nearest: at density 3, 4.5 dp gives 13.5 + 0.5, so 14.
 */
package com.yc.basis.utils;

import com.yc.basis.entrance.MyApplication;

public class DeviceUtils {

    public static int dip2px(float dp) {
        float density = MyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
