package com.telriza.teacher.bean;

/**
 * 上传文件后返回的地址。
 */
public class UpDataBean {

    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * AffirmFragment sends the uploaded list's toString, so an entry reads as its address.
     */
    @Override
    public String toString() {
        // A null url prints as "null" in the joined list.
        return url;
    }
}
