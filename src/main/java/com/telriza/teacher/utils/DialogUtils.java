/*
 * Shows an AlertDialog whose whole content is a caller-supplied view, and returns it so the caller
 * can dismiss it later.
 */
package com.telriza.teacher.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 用自定义的布局弹出对话框
 */
public class DialogUtils {

    /**
     * 显示以 view 为内容的对话框并返回它；cancelable 决定能否点外面或按返回键关掉
     */
    public AlertDialog showDialog(Context context, View view, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        // setCancelable on the builder covers the back key. Taps outside the dialog are switched
        // separately, using the same flag.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // 布局自己带背景（圆角等），对话框本身透明
        if (dialog.getWindow() != null) {
            // Without this, the window's default background would frame the custom view. The null
            // check covers a dialog that has no window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
