/*
 * Holds the help-and-feedback contact details: a QQ number and a phone.
 */
package com.telriza.teacher.bean;

/**
 * 帮助与反馈中的联系方式。
 */
public class ContactBean {

    private String qq;
    private String tel;

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }
}
