/*
 * Replacement for ImmersionBar 2 (com.gyf.barlibrary) written for this app, not the library's
 * code: whether ImmersionBar hides or shows the status and navigation bars.
 */
package com.gyf.barlibrary;

/**
 * The library's enum also has FLAG_HIDE_STATUS_BAR and FLAG_HIDE_NAVIGATION_BAR; this stub has
 * only these two.
 */
public enum BarHide {
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
