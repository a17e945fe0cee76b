/*
 * Holds two lists of the same SpecialItemBean type, CollegeLoreInfo and CollegeNoteInfo, and an
 * int count. The count is stored independently, so nothing here ties it to either list's size.
 */
package com.telriza.teacher.bean;

import java.util.List;

public class SpecialNoteListBean {

    private List<SpecialItemBean> CollegeLoreInfo;
    private List<SpecialItemBean> CollegeNoteInfo;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SpecialItemBean> getCollegeLoreInfo() {
        return CollegeLoreInfo;
    }

    public void setCollegeLoreInfo(List<SpecialItemBean> CollegeLoreInfo) {
        this.CollegeLoreInfo = CollegeLoreInfo;
    }

    public List<SpecialItemBean> getCollegeNoteInfo() {
        return CollegeNoteInfo;
    }

    public void setCollegeNoteInfo(List<SpecialItemBean> CollegeNoteInfo) {
        this.CollegeNoteInfo = CollegeNoteInfo;
    }


}
