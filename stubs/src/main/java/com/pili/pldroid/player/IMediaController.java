/*
 * Replacement for PLDroidPlayer (com.pili.pldroid.player) written for this app, not the library's
 * code: what PLVideoTextureView.setMediaController takes (the app's widget.MediaController and
 * FullMediaController), and the player controls the view hands to it.
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}
