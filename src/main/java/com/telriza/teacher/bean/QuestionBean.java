/*
 * Holds one question for its detail page as mostly read-only values. is_keep and is_same have
 * setters, so a caller can update the collect and same-question marks in place after the user
 * acts. state can be set but is not read back anywhere in this class. Every int flag starts at 0
 * when absent, and 0 matches none of the commented codes for status, is_keep, is_same or
 * is_examine.
 */
package com.telriza.teacher.bean;

/**
 * 问题详情的问题本身。
 */
public class QuestionBean {

    private int id;
    private String uid;//提问者id
    private int topicid;//分类id，用来找相关问题
    private String portrait;
    private String nickname;
    private String degreename;
    private String heading;
    private String content;
    private String create_time;
    private int status;//1提问中，2已接单，3已回答
    private int state;
    private int is_keep;//1已收藏，2未收藏
    private int is_same;//1已同问
    private int is_ordertaking;
    private int is_examine;//接单审核(1审核中，2审核不通过，3审核通过)

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getTopicid() {
        return topicid;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDegreename() {
        return degreename;
    }

    public String getHeading() {
        return heading;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_keep() {
        return is_keep;
    }

    /**
     * Only 1 and 2 are given meanings, and the setter stores any value without checking it.
     */
    public void setIs_keep(int is_keep) {
        this.is_keep = is_keep;
    }

    public int getIs_same() {
        return is_same;
    }

    public void setIs_same(int is_same) {
        this.is_same = is_same;
    }

    public int getIs_ordertaking() {
        return is_ordertaking;
    }

    public int getIs_examine() {
        return is_examine;
    }
}
