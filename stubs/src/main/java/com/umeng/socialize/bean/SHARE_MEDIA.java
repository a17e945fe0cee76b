/*
 * Replacement for Umeng share (com.umeng.socialize) written for this app, not the library's code:
 * the share platforms the app offers.
 */
package com.umeng.socialize.bean;

/**
 * The library's enum has many more platforms; only the ones the app offers are here.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
