/*
 * Event that holds one id string, set in the constructor; it has no getter.
 */
package com.telriza.teacher.event;

public class SpecialNoteDeleteEvent {//删除专题笔记后通知列表
    String id; // 被删除的笔记id

    public SpecialNoteDeleteEvent(String id) {
        this.id = id;
    }
}
