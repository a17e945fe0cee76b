package com.telriza.teacher.bean;

/**
 * 城市数据。AreaBean's address tree holds lists of its DataBean; nothing in the app reads their
 * fields yet.
 */
public class CityBean {

    /**
     * 地址树中的一项
     */
    public static class DataBean {
    }
}
