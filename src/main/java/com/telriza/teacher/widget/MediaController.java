/*
 * Drives a player through the IMediaController hooks. setMediaPlayer attaches the player. show
 * makes the bar visible, arms a three-second hide, and starts a progress tick that reschedules
 * itself on each whole second of playback; hide cancels both. The seek bar uses a 0–1000 scale
 * mapped onto the duration. While the user drags it, the tick and the hide timer stop, and
 * releasing the bar calls show again. Child views are looked up by id once inflation finishes, so
 * they must sit inside this layout.
 */
package com.telriza.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.telriza.teacher.R;

import java.util.Locale;

/**
 * 竖屏视频的控制条：播放/暂停、进度条、当前时间和总时长。控件写在布局里它的下面
 * （controller_stop_play、controller_progress_bar、controller_current_time、controller_end_time）。
 * 显示 3 秒后自动隐藏，显示期间每秒刷新进度。
 */
public class MediaController extends FrameLayout implements IMediaController {

    private static final int SHOW_TIMEOUT = 3000;
    /**
     * Seek bar scale: each step is a thousandth of the duration.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Passed in through the constructor so a subclass can bind to differently named controls in
     * its own layout.
     */
    private final int stopPlayId, progressBarId, currentTimeId, endTimeId;
    private ImageButton stopPlay;
    private SeekBar progressBar;
    private TextView currentTime;
    private TextView endTime;
    private MediaPlayerControl player;
    private boolean dragging; // 正在拖动进度条

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long position = setProgress();
            if (isShowing() && !dragging) {
                // Example: at 12340 ms the next tick comes 660 ms later, at 13000, so the shown
                // second changes on time; ticking stops once hidden or while dragging.
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public MediaController(Context context, AttributeSet attrs) {
        this(context, attrs, R.id.controller_stop_play, R.id.controller_progress_bar, R.id.controller_current_time, R.id.controller_end_time);
    }

    /**
     * 子类用自己布局里的控件 id
     */
    protected MediaController(Context context, AttributeSet attrs, int stopPlayId, int progressBarId, int currentTimeId, int endTimeId) {
        super(context, attrs);
        this.stopPlayId = stopPlayId;
        this.progressBarId = progressBarId;
        this.currentTimeId = currentTimeId;
        this.endTimeId = endTimeId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done here rather than in the constructor because the children exist only after
        // inflation.
        stopPlay = findViewById(stopPlayId);
        progressBar = findViewById(progressBarId);
        currentTime = findViewById(currentTimeId);
        endTime = findViewById(endTimeId);

        stopPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // show() refreshes the play/pause icon and restarts the hide countdown.
                show();
            }
        });
        progressBar.setMax(PROGRESS_MAX);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by the tick itself is ignored; only finger moves seek.
                if (!fromUser || player == null) {
                    return;
                }
                // Example: duration 200000 ms and progress 250 give 50000 ms, shown as 00:50.
                long position = player.getDuration() * progress / PROGRESS_MAX;
                player.seekTo(position);
                currentTime.setText(stringForTime(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // 拖动时一直显示
                removeCallbacks(hideRunnable);
                removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // Restarts the tick and the hide countdown that were cancelled when the touch
                // began.
                show();
            }
        });
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    /**
     * 显示控制条，3 秒后自动隐藏
     */
    @Override
    public void show() {
        setVisibility(VISIBLE);
        updatePausePlay();
        // Removing before posting leaves at most one pending copy of each runnable when show is
        // called repeatedly.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT);
    }

    @Override
    public void hide() {
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 视频未就绪时按钮和进度条不可用
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The child views are null until inflation finishes, so calls made before then only change
        // this view.
        if (stopPlay != null) {
            stopPlay.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
    }

    /**
     * 控制条写在布局里，位置由布局决定，用不到锚点
     */
    @Override
    public void setAnchorView(View view) {
    }

    private void updatePausePlay() {
        if (stopPlay == null) {
            return;
        }
        // With no player attached, the play icon is shown.
        boolean playing = player != null && player.isPlaying();
        stopPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * 按播放位置刷新进度条和时间，返回播放位置（毫秒）
     */
    private long setProgress() {
        // Returning 0 while dragging leaves the bar to the finger.
        if (player == null || dragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // A duration of 0 shows 0 instead of dividing by zero; position 30000 of 120000 gives 250.
        progressBar.setProgress(duration > 0 ? (int) (PROGRESS_MAX * position / duration) : 0);
        // A buffer of 45 percent becomes secondary progress 450.
        progressBar.setSecondaryProgress(player.getBufferPercentage() * PROGRESS_MAX / 100);
        currentTime.setText(stringForTime(position));
        endTime.setText(stringForTime(duration));
        updatePausePlay();
        return position;
    }

    /**
     * 毫秒转成 "mm:ss"，满一小时为 "h:mm:ss"
     */
    private static String stringForTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        // Example: 3725000 ms is 3725 s, giving 1:02:05, while 65000 ms gives 01:05.
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
