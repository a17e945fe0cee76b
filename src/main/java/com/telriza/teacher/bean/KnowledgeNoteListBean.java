/*
 * Holds the note lists from the server: a total count plus two lists of notes grouped by knowledge
 * point, one for a single course and one for the user's own notes. Each group is a
 * CollegeLoreInfoBean with item type 0, and its NoteDataBean entries carry their own types. The
 * two item kinds let groups and notes share one flat multi-type list, with a title row followed by
 * its notes.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 知识笔记列表：总数和按知识点分组的笔记。
 */
public class KnowledgeNoteListBean {

    private int count;//笔记总数
    private List<CollegeLoreInfoBean> collegeLoreInfo;//一门课的笔记，按知识点分组
    private List<CollegeLoreInfoBean> collegeLoreNoteInfo;//我的知识笔记，按知识点分组

    public int getCount() {
        return count;
    }

    public List<CollegeLoreInfoBean> getCollegeLoreInfo() {
        return collegeLoreInfo;
    }

    public List<CollegeLoreInfoBean> getCollegeLoreNoteInfo() {
        return collegeLoreNoteInfo;
    }

    /**
     * 一个知识点和它下面的笔记；在列表里是知识点标题行。
     */
    public static class CollegeLoreInfoBean implements MultiItemEntity {

        private int loreid;
        private String lore_heading;
        private List<NoteDataBean> note_data;

        /**
         * Always 0, the title row of the note lists.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public int getLoreid() {
            return loreid;
        }

        public String getLore_heading() {
            return lore_heading;
        }

        public List<NoteDataBean> getNote_data() {
            return note_data;
        }

        /**
         * 一条知识笔记。Serializable because CourseDetailFragment and KnowledgeSpecialFragment receive
         * it in their arguments. type is its row in the lists: 1 text note, 2 voice note.
         */
        public static class NoteDataBean implements MultiItemEntity, Serializable {

            private int id;
            private String collegeid;//贤院id
            private int loreid;//知识点id
            private String lore_heading;//知识点标题
            private int lore_mark;//知识点类型，3是文档
            private int mark;//1文字笔记，其他语音笔记
            private String heading;
            private String content;
            private String voice;//语音地址
            /**
             * For example, 75 stands for a recording of one minute fifteen seconds.
             */
            private int voice_time;//语音时长，秒
            /**
             * Page 1 is the first page, so a zero-based page index is pop_page - 1; page 3 is
             * index 2.
             */
            private int pop_page;//笔记所在的文档页，从1开始
            /**
             * A two-part value has no hour field: 02:03 is two minutes three seconds, 123 seconds,
             * while 01:02:03 is one hour, two minutes and three seconds, 3723 seconds.
             */
            private String pop_time;//笔记所在的视频时间，如 01:02:03 或 02:03
            /**
             * Defaults to 0, the value the title rows use. Unless the data or setType gives it 1
             * or 2, a note placed in a list would take the title layout.
             */
            private int type;

            @Override
            public int getItemType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public String getCollegeid() {
                return collegeid;
            }

            public int getLoreid() {
                return loreid;
            }

            public void setLoreid(int loreid) {
                this.loreid = loreid;
            }

            public String getLore_heading() {
                return lore_heading;
            }

            public void setLore_heading(String lore_heading) {
                this.lore_heading = lore_heading;
            }

            public int getLore_mark() {
                return lore_mark;
            }

            public int getMark() {
                return mark;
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

            /**
             * Heading and content are writable, so an edited note can be updated on the same
             * object rather than rebuilt.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public String getVoice() {
                return voice;
            }

            public int getVoice_time() {
                return voice_time;
            }

            public int getPop_page() {
                return pop_page;
            }

            public String getPop_time() {
                return pop_time;
            }
        }
    }
}
