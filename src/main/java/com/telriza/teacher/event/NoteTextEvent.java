/*
 * Text counterpart of NoteAudioEvent, with the same single boolean, constructor, isFull() getter
 * and setFull() setter.
 */
package com.telriza.teacher.event;

public class NoteTextEvent {//知识笔记中的文字的剩余量
    private boolean isFull;   //文字的剩余量

    public NoteTextEvent(boolean isFull) {
        this.isFull = isFull;
    }

    public boolean isFull() {
        return isFull;
    }



    public void setFull(boolean full) {
        isFull = full;
    }
}
