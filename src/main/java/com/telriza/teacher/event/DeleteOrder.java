/*
 * Event that holds one int, set once in the constructor and read back through getPosition().
 */
package com.telriza.teacher.event;

public class DeleteOrder {//删除订单后通知订单列表
    int position; // 订单在列表中的位置

    public DeleteOrder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
