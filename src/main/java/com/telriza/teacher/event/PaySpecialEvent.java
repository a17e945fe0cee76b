/*
 * Event passing one KnowledgeSpecialBean by reference to its receiver. The bean can be swapped
 * through the setter, and a null is stored without any check.
 */
package com.telriza.teacher.event;

import com.telriza.teacher.bean.KnowledgeSpecialBean;

public class PaySpecialEvent {
    private KnowledgeSpecialBean specialBean;

    public PaySpecialEvent(KnowledgeSpecialBean specialBean) {
        this.specialBean = specialBean;
    }

    public KnowledgeSpecialBean getSpecialBean() {
        return specialBean;
    }

    public void setSpecialBean(KnowledgeSpecialBean specialBean) {
        this.specialBean = specialBean;
    }
}
