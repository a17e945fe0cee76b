/*
 * Carries one comment record for a multi-item list adapter from the com.chad.library package:
 * getItemType hands the adapter whatever value setType last stored, and the remaining fields are
 * plain holders with no logic. Integer ids such as pid, thinkid and uid default to 0 and strings
 * to null when a value is never set, so code reading them cannot tell an absent value from a real
 * 0.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentBean implements MultiItemEntity {

    /**
     * Starts at -255 and keeps that value until setType is called, so the adapter sees -255 for
     * every comment that was never given a row type.
     */
    private int type = -255;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * These two fields start with a capital letter, and their setter parameters share the field
     * names, so the this. prefix is what makes each assignment reach the field rather than the
     * parameter.
     */
    private String ReplyInfo;
    private String ReplyUser;
    private int collegeid;
    private String content;
    private String create_time;
    private String degreename;
    private int id;
    private int is_type;
    private int pid;
    private String portrait;
    private int state;
    private int subjectid;
    private String think_heading;
    private int thinkid;
    private int uid;

    public String getReplyInfo() {
        return ReplyInfo;
    }

    public void setReplyInfo(String ReplyInfo) {
        this.ReplyInfo = ReplyInfo;
    }

    public String getReplyUser() {
        return ReplyUser;
    }

    public void setReplyUser(String ReplyUser) {
        this.ReplyUser = ReplyUser;
    }

    public int getCollegeid() {
        return collegeid;
    }

    public void setCollegeid(int collegeid) {
        this.collegeid = collegeid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDegreename() {
        return degreename;
    }

    public void setDegreename(String degreename) {
        this.degreename = degreename;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_type() {
        return is_type;
    }

    public void setIs_type(int is_type) {
        this.is_type = is_type;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getThink_heading() {
        return think_heading;
    }

    public void setThink_heading(String think_heading) {
        this.think_heading = think_heading;
    }

    public int getThinkid() {
        return thinkid;
    }

    public void setThinkid(int thinkid) {
        this.thinkid = thinkid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
