package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 常规 VIP 套餐。
 */
public class VipBean implements MultiItemEntity {

    /**
     * An int, while UserBean keeps the chosen package id as a String in regularId; convert before
     * comparing.
     */
    private int id;
    private String heading;
    private String content;
    private String price;

    /**
     * -0xff is the type under which BaseMultiItemQuickAdapter keeps the layout given to
     * setDefaultViewTypeLayout.
     */
    @Override
    public int getItemType() {
        return -0xff;
    }

    public int getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }
}
