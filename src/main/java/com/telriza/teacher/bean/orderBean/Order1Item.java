/*
 * One class stands in for every row of an order list. Course rows use subject_heading and price,
 * while header and footer rows use the other fields, and each row is expected to fill only the
 * fields its type shows. The type passed to a constructor or to setType decides the layout, and
 * getItemType returns it unchanged.
 */
package com.telriza.teacher.bean.orderBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 订单里的一门课程(subject_heading, price)，也用作订单列表、订单详情里的头和底行
 * (bottomTitle, allPrice, money, orderNo, time, payTime)；type 是列表给它选的布局。
 */
public class Order1Item implements MultiItemEntity {

    private String subject_heading;//课程名字
    /**
     * price and allPrice are numbers while money is text, so they cannot be compared without
     * parsing money.
     */
    private double price;//课程价格

    private String id;//订单id
    private String bottomTitle;//底行或头行的标题
    private double allPrice;//订单总价
    private String money;//订单金额
    private String orderNo;//订单编号
    private String time;//订单创建时间
    private String payTime;//支付时间
    private int type;

    /**
     * Leaves every data field at its default, null or 0.0; the caller fills the ones its row type
     * shows through the setters.
     */
    public Order1Item(int type) {
        this.type = type;
    }

    /**
     * The summary row under an order in the order list.
     */
    public Order1Item(String bottomTitle, double allPrice, int type) {
        this.bottomTitle = bottomTitle;
        this.allPrice = allPrice;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubject_heading() {
        return subject_heading;
    }

    public double getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
