/*
 * Shows toasts from any thread using the application context. The plain helpers show the system
 * toast. The showMy helpers inflate a custom layout, write the text into it and place it by
 * gravity, centred by default. Every path ends in show, which runs the toast code at once when
 * already on the main thread and otherwise posts it to a Handler on the main looper.
 */
package com.telriza.teacher.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telriza.teacher.MyApplication;
import com.telriza.teacher.R;

/**
 * 提示：系统样式的短/长提示，和居中的自定义样式提示（showMy*）
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        // A null layout id selects the system look; gravity and offsets are then ignored.
        show(text, Toast.LENGTH_SHORT, null, 0, 0, 0);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG, null, 0, 0, 0);
    }

    public static void showMyToast(String text) {
        showMyToast(text, Gravity.CENTER, 0, 0);
    }

    public static void showMyToast(int resId) {
        showMyToast(MyApplication.getInstance().getString(resId));
    }

    public static void showMyToast(int resId, int gravity, int xOffset, int yOffset) {
        showMyToast(MyApplication.getInstance().getString(resId), gravity, xOffset, yOffset);
    }

    public static void showMyToast(String text, int gravity, int xOffset, int yOffset) {
        show(text, Toast.LENGTH_SHORT, R.layout.toast_utils_view, gravity, xOffset, yOffset);
    }

    /**
     * 较长的提示文字，显示得久一些
     */
    public static void showMyToast2(String text) {
        show(text, Toast.LENGTH_LONG, R.layout.toast_utils_view, Gravity.CENTER, 0, 0);
    }

    /**
     * 加信用度的提示
     */
    public static void showMyScoreToast(int score) {
        showMyToast("信用度 +" + score);
    }

    /**
     * layoutId is a boxed Integer so that null can mean no custom layout.
     */
    private static void show(final String text, final int duration, final Integer layoutId,
                             final int gravity, final int xOffset, final int yOffset) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getInstance();
                // makeText still provides the toast and its duration when the view is replaced
                // below.
                Toast toast = Toast.makeText(context, text, duration);
                if (layoutId != null) {
                    View view = View.inflate(context, layoutId, null);
                    ((TextView) view.findViewById(R.id.toast_utils_text)).setText(text);
                    toast.setView(view);
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        };
        // Building the toast on the main thread lets background callers use these helpers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
