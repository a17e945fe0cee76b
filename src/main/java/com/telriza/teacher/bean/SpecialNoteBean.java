/*
 * Models a list of CollegeThinkInfoBean groups, plus a separate count, for the adapter library's
 * expandable multi-type list. Each group is an outermost row with item type 1 and level 0, and it
 * extends AbstractExpandableItem typed to ThinkDataBean. Its children are ThinkDataBean rows whose
 * settable item type starts at 0. The think_data field is a plain list, separate from the sub-item
 * list that the base class keeps, so children appear under a group only after they are added to
 * that base list.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SpecialNoteBean {

    private List<CollegeThinkInfoBean> CollegeThinkInfo;
    /**
     * Held separately from CollegeThinkInfo; nothing here keeps it equal to that list's size.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollegeThinkInfoBean> getCollegeThinkInfo() {
        return CollegeThinkInfo;
    }

    public void setCollegeThinkInfo(List<CollegeThinkInfoBean> CollegeThinkInfo) {
        this.CollegeThinkInfo = CollegeThinkInfo;
    }

    /**
     * AbstractExpandableItem supplies the expanded flag and the sub-item list; this class adds
     * only the group's own fields and its fixed type and level.
     */
    public static class CollegeThinkInfoBean extends AbstractExpandableItem<CollegeThinkInfoBean.ThinkDataBean> implements MultiItemEntity {
        private int subjectid;
        private String lore_heading;
        /**
         * Filled as a plain list; the adapter expands from the base class's sub-items, so these
         * entries must be copied there, for example with setSubItems, before a group can show
         * them.
         */
        private List<ThinkDataBean> think_data;

        public int getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }

        public String getLore_heading() {
            return lore_heading;
        }

        public void setLore_heading(String lore_heading) {
            this.lore_heading = lore_heading;
        }

        public List<ThinkDataBean> getThink_data() {
            return think_data;
        }

        public void setThink_data(List<ThinkDataBean> think_data) {
            this.think_data = think_data;
        }

        /**
         * Fixed at 1 for every group while children start at 0, so the adapter tells the two apart
         * by type. A child given type 1 through setType would be drawn as a group.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Level 0 places every group at the outermost tier of the expandable list.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * A child row; unlike its group it has no level and no sub-items, so it cannot itself be
         * expanded.
         */
        public static class ThinkDataBean implements MultiItemEntity {
            private int id;
            private int subjectid;
            private int uid;
            private String heading;
            private String content;
            private int discuss_sum;
            private int parse_sum;
            private int keep_sum;
            private int state;
            private String create_time;
            /**
             * Starts at 0, which gives children an item type different from the groups' 1 unless
             * setType changes it.
             */
            private int type = 0;

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int getItemType() {
                return type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(int subjectid) {
                this.subjectid = subjectid;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getHeading() {
                return heading;
            }

            public void setHeading(String heading) {
                this.heading = heading;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getDiscuss_sum() {
                return discuss_sum;
            }

            public void setDiscuss_sum(int discuss_sum) {
                this.discuss_sum = discuss_sum;
            }

            public int getParse_sum() {
                return parse_sum;
            }

            public void setParse_sum(int parse_sum) {
                this.parse_sum = parse_sum;
            }

            public int getKeep_sum() {
                return keep_sum;
            }

            public void setKeep_sum(int keep_sum) {
                this.keep_sum = keep_sum;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
