/*
 * Has no fields; the event's class alone is the signal, so any instance means the same thing.
 */
package com.telriza.teacher.event;

public class ChangePhoneEvent {//绑定或更换手机号后刷新用户数据
}
