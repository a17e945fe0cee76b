/*
 * Reuses the portrait controller's show, hide and progress logic on the landscape layout's own
 * controls, and adds an optional hook that runs each time the bar is shown.
 */
package com.telriza.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telriza.teacher.R;

/**
 * 横屏（全屏）视频的控制条：同 MediaController，控件 id 带 _full；每次显示时通知 OnShownListener。
 */
public class FullMediaController extends MediaController {

    private OnShownListener onShownListener;

    public FullMediaController(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.controller_stop_play_full, R.id.controller_progress_bar_full, R.id.controller_current_time_full, R.id.controller_end_time_full);
    }

    public void setOnShownListener(OnShownListener onShownListener) {
        this.onShownListener = onShownListener;
    }

    @Override
    public void show() {
        super.show();
        // It runs after super.show(), so the bar is already visible and its hide countdown is
        // already armed.
        if (onShownListener != null) {
            onShownListener.onShown();
        }
    }

    public interface OnShownListener {
        void onShown();
    }
}
