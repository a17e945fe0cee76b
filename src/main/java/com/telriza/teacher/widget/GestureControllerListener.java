/*
 * Turns vertical drags on the video into brightness or volume changes. onDown captures the current
 * music volume, then each onScroll turns the drag step into a fraction of the window height. The
 * drag's starting half picks the target: the left half changes brightness, the right half changes
 * volume.
 */
package com.telriza.teacher.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 视频上的手势：在左半边上下滑动调亮度，在右半边上下滑动调音量（上滑变大）。
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {

    private Activity activity;
    private AudioManager audioManager;
    private float volume = -1; // 滑动中的音量，带小数，手指按下时从当前音量开始

    public GestureControllerListener(Activity activity) {
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each drag starts from the real stream volume, so volume changes made elsewhere between
        // drags are picked up.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Mostly horizontal drags, or scrolls with no start event, are reported unhandled and left
        // to other handlers.
        if (e1 == null || Math.abs(distanceY) < Math.abs(distanceX)) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getHeight() == 0) {
            return false;
        }
        // 滑过整屏高度即从最小调到最大
        float percent = distanceY / decorView.getHeight();
        if (e1.getX() < decorView.getWidth() / 2f) {
            changeBrightness(percent);
        } else {
            changeVolume(percent);
        }
        return true;
    }

    private void changeBrightness(float percent) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 小于 0 表示跟随系统，从中间亮度开始调
        float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        // The lower bound of 0.01 keeps the window from going fully dark.
        params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + percent));
        window.setAttributes(params);
    }

    private void changeVolume(float percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Kept as a float so small steps add up: with max 15 and percent 0.01 it grows 0.15 per
        // event, and only the rounded value is applied.
        volume = Math.max(0, Math.min(max, volume + percent * max));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume), 0);
    }
}
