/*
 * Replacement for PLDroidPlayer (com.pili.pldroid.player) written for this app, not the library's
 * code: told when playing reaches the end of the video.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
