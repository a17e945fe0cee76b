package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 帮助与反馈的一条问题。
 */
public class FeedBackBean implements MultiItemEntity {

    /**
     * An int id, where 0 means the field was missing.
     */
    private int id;
    private String heading;
    private String content;//帮助详情，html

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

    /**
     * HTML markup, so if it is shown as plain text the tags will appear.
     */
    public String getContent() {
        return content;
    }
}
