/*
 * Maps a response made of a count and a list of college entries, nested three deep:
 * CollegeLoreThinkInfoBean holds DataBean items, and each DataBean holds ThinkDataBean items. Each
 * level implements MultiItemEntity and defaults its row type to the matching
 * KNOWLEDGE_THOUGHT_TYPE_LEVEL_0, _1 or _2 constant of KnowledgeThoughtChildAdapter. None of these
 * classes extends an expandable base or links back to its parent, so any flattening into adapter
 * rows must walk data and think_data itself.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.KnowledgeThoughtChildAdapter;

import java.util.List;

public class KnowledgeThoughtBean {

    /**
     * Stored as received; nothing ties it to the size of CollegeLoreThinkInfo, so the two can
     * differ and neither is derived from the other.
     */
    private int count;
    /**
     * Capitalized field; the setter's parameter has the same name, so the this. prefix is needed
     * for the assignment to reach the field.
     */
    private List<CollegeLoreThinkInfoBean> CollegeLoreThinkInfo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CollegeLoreThinkInfoBean> getCollegeLoreThinkInfo() {
        return CollegeLoreThinkInfo;
    }

    public void setCollegeLoreThinkInfo(List<CollegeLoreThinkInfoBean> CollegeLoreThinkInfo) {
        this.CollegeLoreThinkInfo = CollegeLoreThinkInfo;
    }

    public static class CollegeLoreThinkInfoBean implements MultiItemEntity {

        private String college_heading;
        private int collegeid;
        /**
         * Next level down; it stays null if never set, so callers iterating it should check before
         * looping.
         */
        private List<DataBean> data;

        private int type = KnowledgeThoughtChildAdapter.KNOWLEDGE_THOUGHT_TYPE_LEVEL_0;

        @Override
        public int getItemType() {
            return type;
        }

        /**
         * Lets a caller change the row type this item reports; without a call, the default
         * constant from KnowledgeThoughtChildAdapter stays in place, and the same holds for the
         * setType of each nested level.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getCollege_heading() {
            return college_heading;
        }

        public void setCollege_heading(String college_heading) {
            this.college_heading = college_heading;
        }

        /**
         * collegeid is an int here, while CollegeNoteInfoBean in MySpecialNoteListBean keeps it as
         * a String.
         */
        public int getCollegeid() {
            return collegeid;
        }

        public void setCollegeid(int collegeid) {
            this.collegeid = collegeid;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements MultiItemEntity {

            private String lore_heading;
            private int loreid;
            /**
             * Holds the leaf items of this entry; like data one level up, it stays null until set.
             */
            private List<ThinkDataBean> think_data;

            private int type = KnowledgeThoughtChildAdapter.KNOWLEDGE_THOUGHT_TYPE_LEVEL_1;

            @Override
            public int getItemType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getLore_heading() {
                return lore_heading;
            }

            public void setLore_heading(String lore_heading) {
                this.lore_heading = lore_heading;
            }

            public int getLoreid() {
                return loreid;
            }

            public void setLoreid(int loreid) {
                this.loreid = loreid;
            }

            public List<ThinkDataBean> getThink_data() {
                return think_data;
            }

            public void setThink_data(List<ThinkDataBean> think_data) {
                this.think_data = think_data;
            }

            /**
             * Leaf item; it repeats collegeid and loreid instead of referencing its parents, so
             * those values are only as consistent as the data put into them.
             */
            public static class ThinkDataBean implements MultiItemEntity {
                private int type = KnowledgeThoughtChildAdapter.KNOWLEDGE_THOUGHT_TYPE_LEVEL_2;

                @Override
                public int getItemType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Timestamp kept as a raw string; it is not parsed here, so ordering or comparing
                 * times needs parsing by the caller.
                 */
                private String create_time;
                private int collegeid;
                private String content;
                /**
                 * The three counters discuss_sum, keep_sum and parse_sum are plain stored ints;
                 * nothing in the class recomputes them or keeps them in step.
                 */
                private int discuss_sum;
                private String heading;
                private int id;
                private int keep_sum;
                private int loreid;
                private int parse_sum;
                private int state;
                private int uid;

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public int getCollegeid() {
                    return collegeid;
                }

                public void setCollegeid(int collegeid) {
                    this.collegeid = collegeid;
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

                public int getKeep_sum() {
                    return keep_sum;
                }

                public void setKeep_sum(int keep_sum) {
                    this.keep_sum = keep_sum;
                }

                public int getLoreid() {
                    return loreid;
                }

                public void setLoreid(int loreid) {
                    this.loreid = loreid;
                }

                public int getParse_sum() {
                    return parse_sum;
                }

                public void setParse_sum(int parse_sum) {
                    this.parse_sum = parse_sum;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }
            }
        }
    }
}
