/*
 * Models a two-level expandable credit list: each DegreeBean is a level-0 group row and each
 * nested CollegeloreBean is a child row. Both report their adapter row type through getItemType,
 * defaulting to CreditAdapter.TYPE_CREDIT for the group and TYPE_CREDIT_CHILD for the child, and
 * setType can override either. The group also carries score totals and its own collegelore list,
 * and the class has no logic beyond storing values.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.CreditAdapter;

import java.util.List;

public class DegreeBean extends AbstractExpandableItem<DegreeBean.CollegeloreBean> implements MultiItemEntity {

    /**
     * Capitalized fields; the setters assign them without this. because the lowercase parameter
     * names differ from the fields by case.
     */
    private int CollegeSumScore;
    private int ScoreSum;

    public int getCollegeSumScore() {
        return CollegeSumScore;
    }

    public void setCollegeSumScore(int collegeSumScore) {
        CollegeSumScore = collegeSumScore;
    }

    public int getScoreSum() {
        return ScoreSum;
    }

    public void setScoreSum(int scoreSum) {
        ScoreSum = scoreSum;
    }

    private String heading;
    private int id;
    /**
     * Held as a String here, unlike the int subjectid in CommentBean, so comparing the two needs a
     * conversion.
     */
    private String subjectid;
    /**
     * A plain field kept apart from the sub-item storage inherited from AbstractExpandableItem;
     * nothing in this class copies one into the other, so filling this list alone does not give
     * the group children through the base class.
     */
    private List<CollegeloreBean> collegelore;

    /**
     * Package-private, so classes in this package can also write it directly without going through
     * setType.
     */
    int type = CreditAdapter.TYPE_CREDIT;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public List<CollegeloreBean> getCollegelore() {
        return collegelore;
    }

    public void setCollegelore(List<CollegeloreBean> collegelore) {
        this.collegelore = collegelore;
    }

    /**
     * Fixed at 0, marking every DegreeBean as the top level of the expandable tree;
     * CollegeloreBean extends no expandable base and has no level of its own.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Implements only MultiItemEntity, so it is a leaf that cannot be expanded further; its
     * heading and id fields are separate from the same-named fields of the enclosing group.
     */
    public static class CollegeloreBean implements MultiItemEntity {
        private int collegeid;
        private int degree_score;
        private int file_num;
        private String filepath;
        private int free;
        private String heading;
        private int id;
        private int mark;
        private int note_sum;
        /**
         * Prices are kept as strings, with a separate value for iOS; nothing here parses them, so
         * arithmetic on them needs a conversion first.
         */
        private String price;
        private String price_ios;
        private int sort;
        private int state;
        private int states;
        private int think_sum;
        private int top;
        private int wy;
        int type = CreditAdapter.TYPE_CREDIT_CHILD;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }

        public int getCollegeid() {
            return collegeid;
        }

        public void setCollegeid(int collegeid) {
            this.collegeid = collegeid;
        }

        public int getDegree_score() {
            return degree_score;
        }

        public void setDegree_score(int degree_score) {
            this.degree_score = degree_score;
        }

        public int getFile_num() {
            return file_num;
        }

        public void setFile_num(int file_num) {
            this.file_num = file_num;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public int getNote_sum() {
            return note_sum;
        }

        public void setNote_sum(int note_sum) {
            this.note_sum = note_sum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_ios() {
            return price_ios;
        }

        public void setPrice_ios(String price_ios) {
            this.price_ios = price_ios;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public int getThink_sum() {
            return think_sum;
        }

        public void setThink_sum(int think_sum) {
            this.think_sum = think_sum;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getWy() {
            return wy;
        }

        public void setWy(int wy) {
            this.wy = wy;
        }
    }
}
