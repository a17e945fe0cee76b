/*
 * Event that hands one note entry, KnowledgeNoteListBean's nested NoteDataBean, from sender to
 * receiver. The entry is held by reference and can be replaced through the setter before posting.
 */
package com.telriza.teacher.event;

import com.telriza.teacher.bean.KnowledgeNoteListBean;

public class JumpCourseEvent {
    private KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean; // 笔记列表数据

    public JumpCourseEvent(KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        this.noteDataBean = noteDataBean;
    }

    public KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean getNoteDataBean() {
        return noteDataBean;
    }

    public void setNoteDataBean(KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        this.noteDataBean = noteDataBean;
    }
}
