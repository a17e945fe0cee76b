/*
 * One row type serves several lists. Fetched content fills the data fields, while header, more and
 * divider rows can be built through the setters for heading, content, number and collegeid and
 * tagged with setType. getItemType returns type unchanged, so each caller must pick a type the
 * adapter knows, and a bean that is never tagged reports 0. Counters and flags such as parse_sum,
 * keep_sum, is_parse and is_keep have setters, so a list can update a row in place after a like or
 * collect. The nested UserInfoBean carries the publisher.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 专题、知识点的感悟(灵感)、笔记或课程的一项，也用作这些列表里的标题、更多、分割线等行；
 * type 是列表给它选的布局。
 */
public class SpecialItemBean implements MultiItemEntity {

    /**
     * Ids arrive in mixed types: subjectid and collegeid are Strings while id and loreid are ints,
     * so compare each against a value of matching type.
     */
    private int id;
    private String subjectid;//专题id
    private String collegeid;//贤院id
    private int loreid;//知识点id
    private String heading;
    private String content;
    private String subjectname;
    private String path;//封面图
    private String create_time;
    private int mark;//1视频，2视频和文档，3文档
    private int free;//1免费，2收费
    private int is_pay;//1已购买，2未购买
    /**
     * Kept as text, so any arithmetic on the price needs it parsed first.
     */
    private String price;
    private String totaltime;//总时长
    private String fileNumSum;//文档总页数
    private int hostz;//浏览次数
    private String shareLink;//分享链接
    private int parse_sum;//点赞数
    private int discuss_sum;//评论数
    private int keep_sum;//收藏数
    private int is_parse;//1已点赞
    private int is_keep;//1已收藏
    /**
     * Null until filled, so getUserInfo() needs a null check before its fields are read.
     */
    private UserInfoBean userInfo;//发布者
    private int number;//感悟总数，列表的标题行用
    /**
     * Defaults to 0, the layout of lists that do not set a type.
     */
    private int type = 0;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Overwrites the layout for this object only, so the same instance placed in two lists would
     * share one layout.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getCollegeid() {
        return collegeid;
    }

    public void setCollegeid(String collegeid) {
        this.collegeid = collegeid;
    }

    public int getLoreid() {
        return loreid;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getPath() {
        return path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getMark() {
        return mark;
    }

    public int getFree() {
        return free;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public String getPrice() {
        return price;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public String getFileNumSum() {
        return fileNumSum;
    }

    public int getHostz() {
        return hostz;
    }

    public String getShareLink() {
        return shareLink;
    }

    public int getParse_sum() {
        return parse_sum;
    }

    /**
     * Changes only this object; nothing here notifies a list, so the caller must redraw the row
     * itself.
     */
    public void setParse_sum(int parse_sum) {
        this.parse_sum = parse_sum;
    }

    public int getDiscuss_sum() {
        return discuss_sum;
    }

    public void setDiscuss_sum(int discuss_sum) {
        this.discuss_sum = discuss_sum;
    }

    public int getKeep_sum() {
        return keep_sum;
    }

    public void setKeep_sum(int keep_sum) {
        this.keep_sum = keep_sum;
    }

    public int getIs_parse() {
        return is_parse;
    }

    public void setIs_parse(int is_parse) {
        this.is_parse = is_parse;
    }

    public int getIs_keep() {
        return is_keep;
    }

    public void setIs_keep(int is_keep) {
        this.is_keep = is_keep;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * 发布者的资料
     */
    public static class UserInfoBean {

        /**
         * The field takes another name because the outer bean has an id too; the wire name is
         * id.
         */
        @SerializedName("id")
        private int idX;
        private String name;
        private String portrait;
        private String degreename;

        public int getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getDegreename() {
            return degreename;
        }
    }
}
