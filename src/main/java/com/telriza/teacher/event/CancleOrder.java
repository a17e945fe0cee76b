/*
 * Carries only a position, with no id to confirm which row is at that index.
 */
package com.telriza.teacher.event;

public class CancleOrder {//取消订单后通知订单列表
    int position; // 订单在列表中的位置

    public CancleOrder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
