/*
 * Event without fields; its type alone tells receivers to act.
 */
package com.telriza.teacher.event;

public class UpdateUserInfoEvent {//刷新用户数据
}
