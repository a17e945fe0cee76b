/*
 * Event naming one item both by list position and by its thinkid string. Both are set at
 * construction, each has a getter and setter, and neither value is checked.
 */
package com.telriza.teacher.event;

public class ZanEvent {//通知其他页面关于被赞情况
    int position;
    String thinkid;

    public ZanEvent(int position, String thinkid) {
        this.position = position;
        this.thinkid = thinkid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getThinkid() {
        return thinkid;
    }

    public void setThinkid(String thinkid) {
        this.thinkid = thinkid;
    }
}
