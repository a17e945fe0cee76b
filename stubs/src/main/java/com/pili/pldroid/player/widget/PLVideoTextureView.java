/*
 * Replacement for PLDroidPlayer (com.pili.pldroid.player) written for this app, not the library's
 * code: a plain stand-in for the native video renderer. It decodes and draws nothing; it keeps the
 * player's state so the app runs: setVideoPath prepares (onPrepared, then a start() asked for
 * earlier begins), start() plays from AVOptions' KEY_START_POSITION or where it was, sending info 3
 * (first frame) once and info 10004 with the position every 200 ms of the clock, pause/seekTo/
 * stopPlayback change that state. The length of the video is not known (getDuration() is 0), so
 * no completion is reported. A tap on it shows or hides the media controller, as the library does.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_VIDEO_FRAME_RENDERING = 10004;
    private static final int FRAME_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions avOptions;
    private IMediaController mediaController;
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;

    private boolean prepared;
    private boolean wantPlaying;
    private boolean playing;
    private boolean rendered;
    private long position;
    private long playingSince;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            position = avOptions != null ? avOptions.getInteger(AVOptions.KEY_START_POSITION, 0) : 0;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            if (onPreparedListener != null) {
                // The library passes how long preparing took, in ms; this stub always passes 0.
                onPreparedListener.onPrepared(0);
            }
            if (wantPlaying) {
                start();
            }
        }
    };

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(MEDIA_INFO_VIDEO_FRAME_RENDERING, (int) getCurrentPosition());
                }
                handler.postDelayed(this, FRAME_INTERVAL);
            }
        }
    };

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions avOptions) {
        this.avOptions = avOptions;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            mediaController.setEnabled(prepared);
        }
    }

    /** Nothing is drawn, so the aspect ratio changes nothing. */
    public void setDisplayAspectRatio(int ratio) {
    }

    /** Nothing is drawn, so mirroring changes nothing. */
    public void setMirror(boolean mirror) {
    }

    /** The end is never reached (the length is not known), so looping changes nothing. */
    public void setLooping(boolean looping) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    /** The end is never reached (the length is not known), so this listener is never called. */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setVideoPath(String path) {
        release();
        handler.post(prepare);
    }

    @Override
    public void start() {
        wantPlaying = true;
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_INTERVAL);
    }

    @Override
    public void pause() {
        wantPlaying = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(frame);
        }
    }

    public void stopPlayback() {
        release();
        wantPlaying = false;
    }

    private void release() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(frame);
        prepared = false;
        playing = false;
        rendered = false;
        position = 0;
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (prepared) {
            position = pos;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Override
    public long getCurrentPosition() {
        // The position is clock time since start, not the decoder's position as in the library, so
        // it keeps growing with no end.
        return playing ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0 here; the library reports how much of the stream is buffered.
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && prepared && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return false;
    }
}
