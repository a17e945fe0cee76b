/*
 * Event with no fields; receivers act on its type alone.
 */
package com.telriza.teacher.event;

public class ClearCompleteEvent {
    //清空完成事件

    public ClearCompleteEvent() {

    }
}
