package com.telriza.teacher.base;

/**
 * 服务器返回数据的外层: code 为 "1" 表示成功, msg 是提示信息, data 是具体数据。
 */
public class BaseBean<T> {

    /**
     * code is a String, so success means comparing with "1", not with the number 1.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
