/*
 * Event carrying one integer flag, set at construction and exposed through a getter.
 */
package com.telriza.teacher.event;

public class AudioEvent {
    int flag;

    public AudioEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
