/*
 * A top-level subject with an id and a name. Only the name is writable, so a caller can relabel an
 * entry while its id stays fixed.
 */
package com.telriza.teacher.bean;

import java.io.Serializable;

/**
 * 课题(一级分类)。Serializable because SchoolChildFragment receives it in its arguments.
 */
public class CreationTypeBean implements Serializable {

    private int id;
    private String subjectname;

    public int getId() {
        return id;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }
}
