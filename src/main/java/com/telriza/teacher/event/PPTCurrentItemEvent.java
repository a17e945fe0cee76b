/*
 * Event carrying two ints, both set in the constructor. Receivers read position through
 * getPosition, and setPosition can replace it.
 */
package com.telriza.teacher.event;

public class PPTCurrentItemEvent { //ppt在你拖动时，当前位置发生的变化
    private int position; // 位置,有可能是负数
    private int adapterPosition; // 位置

    public PPTCurrentItemEvent(int position, int adapterPosition) {
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }



}
