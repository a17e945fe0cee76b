/*
 * Three-level subject tree for the needs survey, shaped for an expandable multi-type list.
 * getLevel reports the depth, 0 or 1, to the expandable adapter, and getItemType picks each row's
 * layout. The son lists only carry data: the expandable children live in AbstractExpandableItem's
 * own sub-item list, which these classes never fill, so the code that builds the list must add
 * them.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.KnowledgeListAdapter;

import java.util.List;

/**
 * 需求调查的一个课题(一级)，展开后是它的二级课题 Level1Bean；每个二级课题下面是一行 Level2，
 * 放着可以选择的三级课题 Level2Bean。Types follow KnowledgeListAdapter: 1, 2 (or 21 for a row
 * with its own input), 3.
 */
public class KnowledgeBean extends AbstractExpandableItem<KnowledgeBean.Level1Bean> implements MultiItemEntity {

    private String subjectname;
    private List<Level1Bean> son;//二级课题

    @Override
    public int getItemType() {
        return KnowledgeListAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public List<Level1Bean> getSon() {
        return son;
    }

    /**
     * 二级课题
     */
    public static class Level1Bean extends AbstractExpandableItem<Level1Bean.Level2> implements MultiItemEntity {

        private int id;
        private String subjectname;
        private List<Level2Bean> son;//三级课题
        /**
         * 2 is the plain row; 21, when the server sends it, is the row where the user types an
         * answer of his own.
         */
        private int type = KnowledgeListAdapter.TYPE_LEVEL_1;

        @Override
        public int getItemType() {
            return type;
        }

        @Override
        public int getLevel() {
            return 1;
        }

        public int getId() {
            return id;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public List<Level2Bean> getSon() {
            return son;
        }

        /**
         * 一行三级课题标签，放在它们的二级课题下面。
         */
        public static class Level2 implements MultiItemEntity {

            /**
             * Keeps the list reference it is given, without copying, so a setUserSelect change on
             * an entry is seen by anyone holding the same list.
             */
            private List<Level2Bean> son;

            public Level2(List<Level2Bean> son) {
                this.son = son;
            }

            @Override
            public int getItemType() {
                return KnowledgeListAdapter.TYPE_LEVEL_2;
            }

            public List<Level2Bean> getSon() {
                return son;
            }
        }

        /**
         * 三级课题；userSelect 表示用户以前选过它。
         */
        public static class Level2Bean {

            private int id;
            private String subjectname;
            /**
             * The only mutable field, so a selection can be toggled on the existing object without
             * rebuilding the list.
             */
            private boolean userSelect;

            public int getId() {
                return id;
            }

            public String getSubjectname() {
                return subjectname;
            }

            public boolean isUserSelect() {
                return userSelect;
            }

            public void setUserSelect(boolean userSelect) {
                this.userSelect = userSelect;
            }
        }
    }
}
