package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一道题的一个选项，由 ProblemBean 的 testbank 按 "," 拆出来。
 */
public class Problem implements MultiItemEntity {

    private String option;

    /**
     * An option is one piece of testbank split on ",", so it can never contain a comma itself.
     */
    public Problem(String option) {
        this.option = option;
    }

    /**
     * -0xff is the type under which BaseMultiItemQuickAdapter keeps the layout given to
     * setDefaultViewTypeLayout.
     */
    @Override
    public int getItemType() {
        return -0xff;
    }

    public String getOption() {
        return option;
    }
}
