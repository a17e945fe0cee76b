/*
 * Reads the device's Android ID through the application instance's content resolver, so callers
 * need no context. A null from the settings provider is turned into an empty string.
 */
package com.telriza.teacher.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.telriza.teacher.MyApplication;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备的 AndroidID，取不到时返回 ""
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
