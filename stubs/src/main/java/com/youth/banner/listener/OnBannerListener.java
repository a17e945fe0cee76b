/*
 * Replacement for Banner 1.4 (com.youth.banner) written for this app, not the library's code:
 * the click listener that Banner calls with the real (0-based) index of the clicked image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
