/*
 * Same screen size lookup as CommonUtil, but through the application instance, so callers need no
 * context. The values are pixels from its display metrics.
 */
package com.telriza.teacher.utils;

import com.telriza.teacher.MyApplication;

/**
 * 屏幕宽高（像素）
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
