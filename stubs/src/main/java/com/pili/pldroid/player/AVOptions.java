/*
 * Replacement for PLDroidPlayer (com.pili.pldroid.player) written for this app, not the library's
 * code: the player options; the stand-in PLVideoTextureView reads KEY_START_POSITION.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_PREFER_FORMAT = "prefer-format";
    public static final String KEY_START_POSITION = "start-position";
    public static final String KEY_LOG_LEVEL = "log-level";

    private final Map<String, Integer> mMap = new HashMap<>();

    public final void setInteger(String name, int value) {
        mMap.put(name, value);
    }

    public final int getInteger(String name, int defaultValue) {
        Integer value = mMap.get(name);
        return value != null ? value : defaultValue;
    }
}
