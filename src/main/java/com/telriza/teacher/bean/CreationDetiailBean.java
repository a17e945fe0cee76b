/*
 * Holds a saved creation application: its review status and note, the application type, the
 * creation time and the applicant's contact details. There are no setters, so screens only read it
 * through the getters.
 */
package com.telriza.teacher.bean;

/**
 * 创作申请的详情(草稿)。
 */
public class CreationDetiailBean {

    private int status;//审核状态(1待审核，2已通过，其他已拒绝)
    private String text;//审核说明
    private int type;//申请类型(1图文，2文件)
    private String create_time;
    private String name;
    private int sex;//1男，其他女
    private String city;
    private String tel;
    private String schoolname;
    private String handhour;//方便联系的时间
    /**
     * Comma-separated lists; callers split them on ",".
     */
    private String date;
    private String hour;

    /**
     * Any value other than 1 or 2 counts as rejected, so an unexpected code such as 0 reads as a
     * refusal.
     */
    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getTel() {
        return tel;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getHandhour() {
        return handhour;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }
}
