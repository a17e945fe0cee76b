/*
 * Models a comment and its replies for a multi-type list. The outer bean's row type is whatever
 * setItemType last stored, and it is 0 until set. Every nested SonBean reports the fixed reply
 * layout from SpecialDetailsAdapter, so replies can sit in the same adapter as comments. quote and
 * qUserName are used together to show a quoted comment. son holds the replies and is null until
 * filled.
 */
package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.adapter.SpecialDetailsAdapter;

import java.util.List;

/**
 * 一条评论(留言)。quote 不为空时它引用了 qUserName 的评论；son 是对它的回复。
 * itemType 是列表给它选的布局(1 普通评论，3 引用评论，4 分割线)。
 */
public class ReplyBean implements MultiItemEntity {

    private int id;
    private int uid;
    private String userName;
    private String content;
    private String quote;//引用的评论内容
    private String qUserName;//被引用评论的作者
    private List<SonBean> son;//回复
    private int itemType;

    /**
     * Returns the stored value instead of deriving it from quote, so a caller must set it before
     * the list binds this row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getQuote() {
        return quote;
    }

    public String getQUserName() {
        return qUserName;
    }

    public List<SonBean> getSon() {
        return son;
    }

    /**
     * 对评论的一条回复：userName 回复 pUserName。
     */
    public static class SonBean implements MultiItemEntity {

        private int id;
        private int uid;
        private String userName;
        private String pUserName;//被回复的人
        private String content;

        /**
         * Always the layout of replies.
         */
        @Override
        public int getItemType() {
            return SpecialDetailsAdapter.TYPE_REPLY_2;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getPUserName() {
            return pUserName;
        }

        public String getContent() {
            return content;
        }
    }
}
