/*
 * Event bundling three values for a clicked course item: a KnowledgeSpecialBean, an index into it
 * and a note entry. Each value is set in the constructor and has its own getter and setter, so the
 * sender can adjust it before posting. The two beans are held by reference, so the receiver works
 * on the sender's own objects.
 */
package com.telriza.teacher.event;

import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.KnowledgeSpecialBean;

public class KnowledgeSpecialItemEvent {//知识贤院专辑中课程的Item被点击
    private KnowledgeSpecialBean bean;   //课程数据
    private int pptPositino; //第几个数据
    private KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean; // 笔记列表数据

    /**
     * Nothing is checked here; null beans and any index, negative included, are stored exactly as
     * given.
     */
    public KnowledgeSpecialItemEvent(KnowledgeSpecialBean bean, int pptPositino, KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        this.bean = bean;
        this.pptPositino = pptPositino;
        this.noteDataBean = noteDataBean;
    }

    public int getPptPositino() {
        return pptPositino;
    }

    public void setPptPositino(int pptPositino) {
        this.pptPositino = pptPositino;
    }

    public KnowledgeSpecialBean getBean() {
        return bean;
    }

    public void setBean(KnowledgeSpecialBean bean) {
        this.bean = bean;
    }

    public KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean getNoteDataBean() {
        return noteDataBean;
    }

    public void setNoteDataBean(KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        this.noteDataBean = noteDataBean;
    }

}
