/*
 * One knowledge point of a course, reused for every other row kind in the knowledge-point lists.
 * The object carries both server fields (id, mark, pricing, media and progress flags) and
 * list-only fields (title, filetotaltime, note_sum, position). Setters on the payment, favorite,
 * credit and feedback flags let a row's state change on the existing object, and setType changes
 * only the layout.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.KnowledgeSpecialAdapter;

import java.util.List;

/**
 * 课程中的一个知识点(视频或文档)，也用作知识点列表里的总时长、分割线、PPT、感悟标题、缺省、
 * 更多等行；type 是列表给它选的布局。
 */
public class KnowledgeSpecialBean implements MultiItemEntity {

    private int id;//知识点id
    private int collegeid;//贤院id
    private String heading;
    private int mark;//1视频，2视频和文档，3文档
    /**
     * Like the other 1/2 flags below, a field the data leaves out stays 0, which is neither code,
     * so a check for 1 and a check for 2 both fail.
     */
    private int free;//1免费，2收费
    private int is_pay;//1已购买，2未购买
    private String price;
    private String url;//视频地址
    private List<FilepathBean> filepath;//文档的每一页
    /**
     * Comes separately from filepath and is never checked against that list's size.
     */
    private int file_num;//文档页数
    /**
     * Kept as text whose unit follows mark, a duration for video and a page count for documents,
     * so values cannot be added up without checking mark.
     */
    private String time;//时长(文档是页数)
    private int score;//看完得到的学分
    private int is_add_score;//2还没得到学分
    private int is_feedback;//2还没反馈
    private int is_keep;//1已收藏，2未收藏
    private int note_sum;//感悟数，感悟标题行用
    private String filetotaltime;//PPT 行显示的时长
    private String title;//PPT 行的标题
    /**
     * Stays 0, the first slot, until setPosition is called.
     */
    private int position;//在标题栏中的位置
    /**
     * Defaults to 2, the title row: the server's knowledge points go into the lists as they are.
     */
    private int type = KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_2;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Changes only the layout the list chooses; the knowledge-point data stays as it is.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getCollegeid() {
        return collegeid;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public List<FilepathBean> getFilepath() {
        return filepath;
    }

    public void setFilepath(List<FilepathBean> filepath) {
        this.filepath = filepath;
    }

    public int getFile_num() {
        return file_num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getScore() {
        return score;
    }

    public int getIs_add_score() {
        return is_add_score;
    }

    public void setIs_add_score(int is_add_score) {
        this.is_add_score = is_add_score;
    }

    public int getIs_feedback() {
        return is_feedback;
    }

    public void setIs_feedback(int is_feedback) {
        this.is_feedback = is_feedback;
    }

    public int getIs_keep() {
        return is_keep;
    }

    public void setIs_keep(int is_keep) {
        this.is_keep = is_keep;
    }

    public int getNote_sum() {
        return note_sum;
    }

    public void setNote_sum(int note_sum) {
        this.note_sum = note_sum;
    }

    public String getFiletotaltime() {
        return filetotaltime;
    }

    public void setFiletotaltime(String filetotaltime) {
        this.filetotaltime = filetotaltime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 文档的一页图片
     */
    public static class FilepathBean {

        /**
         * A full URL, or a path that callers prefix with the image host.
         */
        private String pic_name;

        public String getPic_name() {
            return pic_name;
        }
    }
}
