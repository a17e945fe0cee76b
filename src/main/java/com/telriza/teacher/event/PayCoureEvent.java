/*
 * Fieldless event; posting it is the entire message to receivers.
 */
package com.telriza.teacher.event;

public class PayCoureEvent {//支付购买课程回到详情页面加载数据
}
