/*
 * Event without fields; receivers identify it by its class alone.
 */
package com.telriza.teacher.event;

public class SpecialInfoDataFinishEvent {//关闭贤院详情页面
}
