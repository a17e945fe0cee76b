/*
 * content holds HTML markup, so it is meant for an HTML-aware view rather than plain text.
 */
package com.telriza.teacher.bean;

/**
 * 静态网页内容(协议、关于等)，content 是 html。
 */
public class WebBean {

    private String content;

    public String getContent() {
        return content;
    }
}
