/*
 * Event carrying an int index and a boolean, both set at construction. Receivers read them with
 * getPptPositino and isBuySpecial, and setters let the sender change either before posting.
 */
package com.telriza.teacher.event;

public class PayCourseSucceedEvent {
    int pptPositino;
    boolean isBuySpecial; // 是否购买了专辑

    public PayCourseSucceedEvent(int pptPositino, boolean isBuySpecial) {
        this.pptPositino = pptPositino;
        this.isBuySpecial = isBuySpecial;
    }

    public int getPptPositino() {
        return pptPositino;
    }

    public void setPptPositino(int pptPositino) {
        this.pptPositino = pptPositino;
    }

    public boolean isBuySpecial() {
        return isBuySpecial;
    }

    public void setBuySpecial(boolean buySpecial) {
        isBuySpecial = buySpecial;
    }
}
