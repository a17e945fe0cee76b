/*
 * Event without fields; the empty constructor sets up no state.
 */
package com.telriza.teacher.event;

public class SendSpecialNoteEvent {//编辑笔记的界面退出跳转
    public SendSpecialNoteEvent() {
    }
}
