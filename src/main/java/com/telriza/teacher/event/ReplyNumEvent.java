/*
 * Event carrying a list position, a thinkid string and a discuss_sum count, all set at
 * construction. Each can be read and replaced through its own getter and setter. No value is
 * checked, so a position outside a receiver's list is passed on as given.
 */
package com.telriza.teacher.event;

public class ReplyNumEvent {//评论中，如果进行过回复或赞，进行更新
    int position;
    String thinkid;
    int discuss_sum;

    public ReplyNumEvent(int position, String thinkid, int discuss_sum) {
        this.position = position;
        this.thinkid = thinkid;
        this.discuss_sum = discuss_sum;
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

    public int getDiscuss_sum() {
        return discuss_sum;
    }

    public void setDiscuss_sum(int discuss_sum) {
        this.discuss_sum = discuss_sum;
    }
}
