package com.telriza.teacher.bean;

/**
 * 二级分类(专题)：id 和名称。
 */
public class AccordingSecialTopicBean {

    /**
     * A String here: callers keep it as the selected subject id and compare it with TextUtils.
     */
    private String id;
    /**
     * Both fields come from the server, and there are no setters.
     */
    private String subjectname;

    public String getId() {
        return id;
    }

    public String getSubjectname() {
        return subjectname;
    }
}
