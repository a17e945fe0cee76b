/*
 * Event that pairs a list position with a thought id; both are set in the constructor and each has
 * its own getter.
 */
package com.telriza.teacher.event;

public class SpecialInspirationDeleteEvent {//删除专题感悟后通知列表
    int position; // 列表中的位置
    String thinkid; // 感悟id

    public SpecialInspirationDeleteEvent(int position, String thinkid) {
        this.position = position;
        this.thinkid = thinkid;
    }

    public int getPosition() {
        return position;
    }

    public String getThinkid() {
        return thinkid;
    }
}
