package com.telriza.teacher.bean;

/**
 * 轮播图的一项。mark 决定点击后打开什么：网页(url)、课程(collegeid)或问题(academyid)。
 */
public class BannerBean {

    private int mark;
    private String heading;
    private String url;
    /**
     * An int, so a missing value reads as 0, while a missing academyid stays null.
     */
    private int collegeid;
    /**
     * A String because it is handed on as the question id of QuestionDetailFragment.
     */
    private String academyid;
    /**
     * An image path; callers add the image host when it does not start with http.
     */
    private String path;

    public int getMark() {
        return mark;
    }

    public String getHeading() {
        return heading;
    }

    /**
     * Only meaningful when mark selects a web page.
     */
    public String getUrl() {
        return url;
    }

    public int getCollegeid() {
        return collegeid;
    }

    public String getAcademyid() {
        return academyid;
    }

    public String getPath() {
        return path;
    }
}
