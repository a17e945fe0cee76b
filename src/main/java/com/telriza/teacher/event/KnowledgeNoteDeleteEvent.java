/*
 * Event that holds one id string, set in the constructor; it has no getter.
 */
package com.telriza.teacher.event;

public class KnowledgeNoteDeleteEvent {//删除知识笔记后通知列表
    String id; // 被删除的笔记id

    public KnowledgeNoteDeleteEvent(String id) {
        this.id = id;
    }
}
