/*
 * Wraps one private SharedPreferences file, picked by name through the application instance, with
 * get and put for strings and booleans. Writes use apply, so they reach memory at once and are
 * saved to disk in the background.
 */
package com.telriza.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telriza.teacher.MyApplication;

/**
 * SharedPreferences 的存取，按名字分文件
 */
public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(String spName) {
        sp = MyApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 没有时返回 ""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 没有时返回 false
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
