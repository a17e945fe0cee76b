package com.telriza.teacher.bean;

/**
 * 城市选择器中的一项(省、市或区)，只有名字。
 */
public class ProvinceBean {

    /**
     * Same shape for province, city and district, so one type serves all three levels.
     */
    private String name;

    /**
     * The text the picker shows; callers join the three levels into one address.
     */
    public String getPickerViewText() {
        return name;
    }
}
