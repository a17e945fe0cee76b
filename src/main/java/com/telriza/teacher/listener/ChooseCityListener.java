package com.telriza.teacher.listener;

import com.telriza.teacher.bean.ProvinceBean;

/**
 * 省市区选好了
 */
public interface ChooseCityListener {

    /**
     * 选中的省、市、区
     */
    void getCity(ProvinceBean province, ProvinceBean city, ProvinceBean district);

    /**
     * 选中的省市区名字连在一起
     */
    void getCity(String area);
}
