package com.telriza.teacher.event;

public class ChangeSpecialNoteEvent {//编辑专题笔记后通知列表更新
    /**
     * Text, while SpecialItemBean.getId returns an int; convert before comparing.
     */
    private String id; // 笔记id
    private int position; // 列表中的位置
    private String content; // 笔记内容
    private String title; // 笔记标题

    /**
     * The list checks id against the row at position before it copies title and content.
     */
    public ChangeSpecialNoteEvent(String id, int position, String content, String title) {
        this.id = id;
        this.position = position;
        this.content = content;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    /**
     * Bounds-check before reading the row; the list may have changed since.
     */
    public int getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
