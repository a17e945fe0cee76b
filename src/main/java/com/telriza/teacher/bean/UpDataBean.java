package com.telriza.teacher.bean;

/**
 * 上传文件后返回的地址。
 */
public class UpDataBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
