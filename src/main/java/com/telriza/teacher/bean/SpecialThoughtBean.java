package com.telriza.teacher.bean;

/**
 * 我的专题感悟(GetMyCollegeThinkInfo)。The data is SpecialNoteBean's: count and CollegeThinkInfo,
 * groups of thoughts per topic; this class only gives it the name that ApiService and
 * SpecialThoughtChildAdapter use, so SpecialThoughtBean.CollegeThinkInfoBean is
 * SpecialNoteBean.CollegeThinkInfoBean.
 */
public class SpecialThoughtBean extends SpecialNoteBean {
}
