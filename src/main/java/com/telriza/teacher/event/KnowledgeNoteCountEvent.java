/*
 * Event that holds one note count, set in the constructor and returned by getCount().
 */
package com.telriza.teacher.event;

public class KnowledgeNoteCountEvent {//知识笔记的数量
    int count;

    public KnowledgeNoteCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
