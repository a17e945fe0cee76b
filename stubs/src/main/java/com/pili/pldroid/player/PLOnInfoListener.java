/*
 * Replacement for PLDroidPlayer (com.pili.pldroid.player) written for this app, not the library's
 * code: the player's news. The stand-in sends what 3 (first frame shown) when playing starts and
 * what 10004 (frame shown, extra = its position in ms) while playing.
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
