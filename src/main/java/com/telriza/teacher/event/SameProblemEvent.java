package com.telriza.teacher.event;

public class SameProblemEvent {
    //相同问题，广播接口
    int position;
    int id; // 问题id

    /**
     * -1 marks an event that targets no particular list position.
     */
    public SameProblemEvent() {
        position=-1;
    }

    /**
     * The position may belong to another list or be stale, so id is carried to check it.
     */
    public SameProblemEvent(int position, int id) {
        this.position = position;
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

}
