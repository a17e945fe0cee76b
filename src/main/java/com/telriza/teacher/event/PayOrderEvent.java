/*
 * Event that holds one list position, set in the constructor and read by getPosition().
 */
package com.telriza.teacher.event;

public class PayOrderEvent {//订单支付后通知订单列表
    int position; // 订单在列表中的位置

    public PayOrderEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
