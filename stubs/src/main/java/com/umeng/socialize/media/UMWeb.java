/*
 * Replacement for Umeng share (com.umeng.socialize) written for this app, not the library's code:
 * a web page to share. It keeps nothing, since ShareAction never sends a share.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
