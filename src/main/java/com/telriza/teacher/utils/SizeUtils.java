/*
 * Converts dp to pixels using the system density, rounding to the nearest pixel: 10dp at density
 * 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.telriza.teacher.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
