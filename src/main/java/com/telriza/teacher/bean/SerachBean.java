/*
 * Holds two independent result lists, SchoolBean entries under CollegeSearchData and StudyBean
 * entries under AcademySearchData; neither has a default, so each stays null until it is set.
 */
package com.telriza.teacher.bean;

import java.util.List;

public class SerachBean {

    private List<SchoolBean> CollegeSearchData;

    private List<StudyBean> AcademySearchData;

    public List<SchoolBean> getCollegeSearchData() {
        return CollegeSearchData;
    }

    public void setCollegeSearchData(List<SchoolBean> CollegeSearchData) {
        this.CollegeSearchData = CollegeSearchData;
    }

    public List<StudyBean> getAcademySearchData() {
        return AcademySearchData;
    }

    public void setAcademySearchData(List<StudyBean> AcademySearchData) {
        this.AcademySearchData = AcademySearchData;
    }


}
