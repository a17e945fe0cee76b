/*
 * One viewing-history row: the knowledge point watched, its course's id, title and cover path, and
 * how far the user got. As a MultiItemEntity with the default type, it is drawn by a multi-type
 * adapter using that adapter's default layout.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 历史记录的一行：看过的知识点和它所在的课程。
 */
public class HistoryBean implements MultiItemEntity {

    private int recordId;//记录id，删除时用
    private int collegeid;
    private String college_heading;
    private String college_path;
    private String heading;
    private String subjectname;
    private String create_time;
    private int mark;//1视频，2图文，3文档(显示看到的页数)
    /**
     * Progress values are kept as strings exactly as received; nothing here parses or checks them.
     */
    private String pop_time;//已观看的时长
    private String pop_page;//已观看的页数

    /**
     * -0xff is the type under which BaseMultiItemQuickAdapter keeps the layout given to
     * setDefaultViewTypeLayout.
     */
    @Override
    public int getItemType() {
        return -0xff;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getCollegeid() {
        return collegeid;
    }

    public String getCollege_heading() {
        return college_heading;
    }

    public String getCollege_path() {
        return college_path;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getMark() {
        return mark;
    }

    public String getPop_time() {
        return pop_time;
    }

    public String getPop_page() {
        return pop_page;
    }
}
