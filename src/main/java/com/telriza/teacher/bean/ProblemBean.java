/*
 * Holds one question record shown as a row of a multi-item adapter, with its row type fixed at
 * SpecialNoteAdapter.TYPE_NOTE_4 because the class has no setType. The remaining fields are plain
 * stored values with no checks or derived results.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.SpecialNoteAdapter;

public class ProblemBean implements MultiItemEntity {

    private String create_time;
    /**
     * Stored as an int rather than a boolean, and the class puts no range on it.
     */
    private int is_adopt;
    private int id;
    /**
     * Declared as Object, so it can hold whatever value kind is assigned; callers must test its
     * runtime type before casting or comparing it.
     */
    private Object collegeid;
    private int loreid;
    private String filepath;
    private String testbank;
    private String answer;
    /**
     * pop_pages is an int while pop_page, one letter shorter, is a String; they are separate
     * fields with separate accessors, so take care to pick the right one.
     */
    private int pop_pages;
    private String pop_page;
    private String pop_time;
    /**
     * These four counts are stored independently; the class never checks that answerright plus
     * answerwrong equals answernumber, nor derives one from the others.
     */
    private int answerpeople;
    private int answernumber;
    private int answerright;
    private int answerwrong;
    private int state;

    /**
     * Private with no setter, and no method in the class changes it, so getItemType returns this
     * constant for every instance.
     */
    private int type = SpecialNoteAdapter.TYPE_NOTE_4;

    @Override
    public int getItemType() {
        return type;
    }

    public int getPop_pages() {
        return pop_pages;
    }

    public void setPop_pages(int pop_pages) {
        this.pop_pages = pop_pages;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_adopt() {
        return is_adopt;
    }

    public void setIs_adopt(int is_adopt) {
        this.is_adopt = is_adopt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getCollegeid() {
        return collegeid;
    }

    public void setCollegeid(Object collegeid) {
        this.collegeid = collegeid;
    }

    public int getLoreid() {
        return loreid;
    }

    public void setLoreid(int loreid) {
        this.loreid = loreid;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTestbank() {
        return testbank;
    }

    public void setTestbank(String testbank) {
        this.testbank = testbank;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPop_page() {
        return pop_page;
    }

    public void setPop_page(String pop_page) {
        this.pop_page = pop_page;
    }

    public String getPop_time() {
        return pop_time;
    }

    public void setPop_time(String pop_time) {
        this.pop_time = pop_time;
    }

    public int getAnswerpeople() {
        return answerpeople;
    }

    public void setAnswerpeople(int answerpeople) {
        this.answerpeople = answerpeople;
    }

    public int getAnswernumber() {
        return answernumber;
    }

    public void setAnswernumber(int answernumber) {
        this.answernumber = answernumber;
    }

    public int getAnswerright() {
        return answerright;
    }

    public void setAnswerright(int answerright) {
        this.answerright = answerright;
    }

    public int getAnswerwrong() {
        return answerwrong;
    }

    public void setAnswerwrong(int answerwrong) {
        this.answerwrong = answerwrong;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
