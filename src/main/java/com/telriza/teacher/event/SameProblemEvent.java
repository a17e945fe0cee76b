package com.telriza.teacher.event;

public class SameProblemEvent {
    //相同问题，广播接口
    int position;

    /**
     * -1 marks an event that targets no particular list position.
     */
    public SameProblemEvent() {
        position=-1;
    }

    public SameProblemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
