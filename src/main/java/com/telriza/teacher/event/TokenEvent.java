/*
 * Event without fields; posting an instance is the entire signal.
 */
package com.telriza.teacher.event;

public class TokenEvent {
    //主要是用于token过期惩罚登录界面
}
