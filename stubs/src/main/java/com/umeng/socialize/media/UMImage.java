/*
 * Replacement for Umeng share (com.umeng.socialize) written for this app, not the library's code:
 * an image (by URL) to share, here a web page's thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
