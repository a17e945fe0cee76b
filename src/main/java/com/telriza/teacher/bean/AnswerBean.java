/*
 * Holds the server's answer check; only code 1 means correct.
 */
package com.telriza.teacher.bean;

/**
 * 答题结果：code 为 1 表示回答正确。
 */
public class AnswerBean {

    private int code;

    public int getCode() {
        return code;
    }
}
