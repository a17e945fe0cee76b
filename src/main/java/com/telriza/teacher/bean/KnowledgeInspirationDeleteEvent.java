/*
 * Carries the list position and id of a deleted reflection, so the list can drop that row without
 * reloading.
 */
package com.telriza.teacher.bean;

public class KnowledgeInspirationDeleteEvent {//删除知识感悟后通知列表
    int position; // 列表中的位置
    String thinkid; // 感悟id

    public KnowledgeInspirationDeleteEvent(int position, String thinkid) {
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
