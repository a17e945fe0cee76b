package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的学位列表的一行。
 */
public class DegreeInfoBean implements MultiItemEntity {

    /**
     * Both are kept as the server sends them, and no image host is added here.
     */
    private String image;
    private String degreename;

    /**
     * -0xff is the type under which BaseMultiItemQuickAdapter keeps the layout given to
     * setDefaultViewTypeLayout.
     */
    @Override
    public int getItemType() {
        return -0xff;
    }

    public String getImage() {
        return image;
    }

    public String getDegreename() {
        return degreename;
    }
}
