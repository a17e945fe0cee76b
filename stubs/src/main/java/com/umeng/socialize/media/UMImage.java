/*
 * Replacement for Umeng share (com.umeng.socialize) written for this app, not the library's code:
 * an image (by URL) to share, here a web page's thumbnail. It keeps nothing, since ShareAction never
 * sends a share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
