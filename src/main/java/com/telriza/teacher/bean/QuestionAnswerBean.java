/*
 * getCollegeData returns the held list itself, not a copy, or null if it was never filled.
 */
package com.telriza.teacher.bean;

import java.util.List;

/**
 * 问题的回答列表；每个回答是一条 SchoolBean。
 */
public class QuestionAnswerBean {

    private List<SchoolBean> collegeData;

    public List<SchoolBean> getCollegeData() {
        return collegeData;
    }
}
