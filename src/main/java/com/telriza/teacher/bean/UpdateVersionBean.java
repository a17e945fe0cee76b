/*
 * versionCode is an int and can be compared numerically, while versionName is text; url locates
 * the package to download.
 */
package com.telriza.teacher.bean;

/**
 * 升级包信息：最新版本和下载地址。
 */
public class UpdateVersionBean {

    private int versionCode;
    private String versionName;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
