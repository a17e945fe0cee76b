/*
 * Maps a count plus a list of CollegeNoteInfoBean groups, each holding its own list of
 * SpecialItemBean notes. Each group reports SpecialNoteChildAdapter.SPECIALNOTE_TYPE_LEVEL_0 as
 * its row type.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.SpecialNoteChildAdapter;

import java.util.List;

public class MySpecialNoteListBean {

    /**
     * Independent of the length of CollegeNoteInfo; neither is computed from the other.
     */
    private int count;
    private List<CollegeNoteInfoBean> CollegeNoteInfo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollegeNoteInfoBean> getCollegeNoteInfo() {
        return CollegeNoteInfo;
    }

    public void setCollegeNoteInfo(List<CollegeNoteInfoBean> CollegeNoteInfo) {
        this.CollegeNoteInfo = CollegeNoteInfo;
    }

    public static class CollegeNoteInfoBean implements MultiItemEntity {

        /**
         * Kept as a String, unlike the int collegeid in the other beans, so matching against those
         * needs a conversion.
         */
        private String collegeid;
        private String lore_heading;
        private List<SpecialItemBean> note_data;
        /**
         * Has a getter but no setter, so no method here changes the row type, and getType and
         * getItemType return the same value.
         */
        private int type = SpecialNoteChildAdapter.SPECIALNOTE_TYPE_LEVEL_0;

        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public String getCollegeid() {
            return collegeid;
        }

        public void setCollegeid(String collegeid) {
            this.collegeid = collegeid;
        }

        public String getLore_heading() {
            return lore_heading;
        }

        public void setLore_heading(String lore_heading) {
            this.lore_heading = lore_heading;
        }

        public List<SpecialItemBean> getNote_data() {
            return note_data;
        }

        public void setNote_data(List<SpecialItemBean> note_data) {
            this.note_data = note_data;
        }

    }
}
