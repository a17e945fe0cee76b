package com.telriza.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单返回的参数，原样交给微信 SDK 的 PayReq。
 */
public class WeChatBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the field takes another name and keeps the wire name here.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Text, as PayReq takes it; do not convert it to a number.
     */
    private String timestamp;
    /**
     * Covers the other values as received, so none may be trimmed or reformatted before they reach
     * PayReq.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
