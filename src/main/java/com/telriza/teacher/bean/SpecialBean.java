/*
 * count is a total across pages, so it can exceed list.size(); list is null until filled.
 */
package com.telriza.teacher.bean;

import java.util.List;

/**
 * 感悟(灵感)列表：总数 count 和一页的 list。
 */
public class SpecialBean {

    private int count;
    private List<SpecialItemBean> list;

    public int getCount() {
        return count;
    }

    public List<SpecialItemBean> getList() {
        return list;
    }
}
