/*
 * Keeps the running Application in a static field that is set in onCreate, so getInstance returns
 * null before that point.
 */
package com.telriza.teacher;

import android.app.Application;

/**
 * 应用的 Application，给工具类（ToastUtils、SPUtils 等）提供全局 Context
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
