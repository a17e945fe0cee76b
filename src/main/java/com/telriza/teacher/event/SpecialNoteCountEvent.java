/*
 * Event that holds one note count, set in the constructor and returned by getCount().
 */
package com.telriza.teacher.event;

public class SpecialNoteCountEvent {//专题笔记的数量
    int count;

    public SpecialNoteCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
