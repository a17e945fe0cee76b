/*
 * Event that holds one boolean flag, fixed in the constructor and read through isClear().
 */
package com.telriza.teacher.event;

public class MessageReadEvent {//消息已读或清空后更新未读数
    boolean isClear; // true 表示清空了全部消息，false 表示读了一条

    public MessageReadEvent(boolean isClear) {
        this.isClear = isClear;
    }

    public boolean isClear() {
        return isClear;
    }
}
