/*
 * Event carrying one sort field string, set once in the constructor.
 */
package com.telriza.teacher.event;

public class AnswerSortEvent {
    String orderField;

    public AnswerSortEvent(String orderField) {
        this.orderField = orderField;
    }

    public String getOrderField() {
        return orderField;
    }
}
