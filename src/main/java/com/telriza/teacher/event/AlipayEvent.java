/*
 * Event with no fields; posting an instance is itself the whole signal.
 */
package com.telriza.teacher.event;

public class AlipayEvent {
}
