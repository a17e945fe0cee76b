/*
 * Event without fields; receivers react only to its arrival.
 */
package com.telriza.teacher.event;

public class SendProblemEvent {//问题提交后的接口
    public SendProblemEvent() {
    }
}
