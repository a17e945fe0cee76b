/*
 * Runs a once-per-second countdown on a button-like TextView. The view is disabled and shows the
 * seconds left, then gets its saved text and enabled state back when the countdown completes. A
 * single static Disposable holds the running countdown, so at most one runs across the app.
 * Starting a new one, or calling release, cancels the old one without restoring its text or
 * enabled state.
 */
package com.telriza.teacher.utils;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 获取验证码按钮的倒计时
 */
public class RxCountDown {

    private static Disposable disposable;

    /**
     * 按钮不可点，显示剩余秒数，seconds 秒后恢复原来的文字
     */
    public static void clockButton(final TextView textView, final int seconds) {
        release();
        // Saved before the text is overwritten, so the completion action can restore it.
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        // intervalRange emits 0 up to seconds, the first value at once and then one per second.
        // For example, seconds 60 gives 61 ticks over 60 seconds, followed by onComplete.
        disposable = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        long left = seconds - aLong;
                        // The last tick, where left is 0, writes nothing; the completion action
                        // then puts the saved text back.
                        if (left > 0) {
                            textView.setText(left + "s后重新获取");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs on the main thread because of observeOn, which setText requires.
                        textView.setEnabled(true);
                        textView.setText(text);
                    }
                });
    }

    /**
     * 停止倒计时（界面销毁时调用）
     */
    public static void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
