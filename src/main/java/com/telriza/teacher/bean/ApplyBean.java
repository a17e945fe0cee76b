package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的申请列表的一行。
 */
public class ApplyBean implements MultiItemEntity {

    private int id;
    private int type;//申请类型(1图文，2文件)
    private int status;//审核状态(1未审核，2已通过，3已拒绝)
    private String create_time;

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

    public int getType() {
        return type;
    }

    /**
     * Returns the raw code. A value of 0, left when the field is missing, is none of the three
     * review states.
     */
    public int getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
