/*
 * Event with no fields or constructor logic; only its type carries meaning.
 */
package com.telriza.teacher.event;

public class LoginEvent {
    //主要是用于登录
}
