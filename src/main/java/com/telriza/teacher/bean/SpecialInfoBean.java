/*
 * Pairs a single SpecialItemBean under VideoDetailsData with a list of further SpecialItemBean
 * entries under RelatedKnowledgeList; both are held independently and stay null until set.
 */
package com.telriza.teacher.bean;

import java.util.List;

public class SpecialInfoBean {


    private SpecialItemBean VideoDetailsData;
    private List<SpecialItemBean> RelatedKnowledgeList;

    public SpecialItemBean getVideoDetailsData() {
        return VideoDetailsData;
    }

    public void setVideoDetailsData(SpecialItemBean VideoDetailsData) {
        this.VideoDetailsData = VideoDetailsData;
    }

    public List<SpecialItemBean> getRelatedKnowledgeList() {
        return RelatedKnowledgeList;
    }

    public void setRelatedKnowledgeList(List<SpecialItemBean> RelatedKnowledgeList) {
        this.RelatedKnowledgeList = RelatedKnowledgeList;
    }
}
