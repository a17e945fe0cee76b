package com.telriza.teacher.event;

public class OrderReceivingEvent {//申请接单提交后通知列表
    int position; // 列表中的位置，-1 表示没有位置
    int id; // 问题id

    /**
     * The position may be stale by the time the list receives it, so id is carried to check it.
     */
    public OrderReceivingEvent(int position, int id) {
        // With position -1, the id is the only way to find the row.
        this.position = position;
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }
}
