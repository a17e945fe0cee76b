package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一条通知消息。type 是消息的种类(1系统通知，2问题通知，3创作申请通知，4会员通知，5反馈通知，
 * 6订单通知，7接单审核通知，8系统通知)，data 是它指向的对象的 id。
 */
public class MessageBean implements MultiItemEntity {

    private int id;
    private int type;
    /**
     * The id of what the message points to (a question, an application, an order or a course),
     * kept as a String and parsed by the caller where it needs a number.
     */
    private String data;
    private String content;
    private String create_time;
    private int is_read;//1未读，2已读
    /**
     * The row layout, set by the list from type.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * itemType is 0 until this is called, so the list must set it for every row before showing it.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_read() {
        return is_read;
    }

    /**
     * The only server field with a setter, so a row can switch between 1 (unread) and 2 (read) in
     * place.
     */
    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
