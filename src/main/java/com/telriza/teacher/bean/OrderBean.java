/*
 * Carries one string; order_no stays null until something outside this class fills it.
 */
package com.telriza.teacher.bean;

/**
 * 提交订单后返回的订单，用订单编号去支付。
 */
public class OrderBean {

    private String order_no;//订单编号

    public String getOrder_no() {
        return order_no;
    }
}
