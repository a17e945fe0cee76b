/*
 * Event carrying a single boolean, read through isFull(), set at construction and overwritable
 * with setFull.
 */
package com.telriza.teacher.event;

public class NoteAudioEvent {//知识笔记中的音频的剩余量
    private boolean isFull;   //音频的剩余量

    public NoteAudioEvent(boolean isFull) {
        this.isFull = isFull;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }
}
