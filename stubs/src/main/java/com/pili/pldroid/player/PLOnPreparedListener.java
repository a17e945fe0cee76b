/*
 * Replacement for PLDroidPlayer (com.pili.pldroid.player) written for this app, not the library's
 * code: told when the video path is ready to play.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
