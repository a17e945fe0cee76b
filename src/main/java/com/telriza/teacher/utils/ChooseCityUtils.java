/*
 * Loads the province, city and district names from the asset once, in the constructor, into three
 * parallel lists, and builds a three-level picker over them. Index i of provinces, cities and
 * districts all belongs to the same province, and index j inside cities.get(i) and
 * districts.get(i) to the same city, which is what lets the select callback turn three indices
 * back into names. The picker reports each choice to the listener twice, as beans and as one
 * joined string.
 */
package com.telriza.teacher.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telriza.teacher.bean.ProvinceBean;
import com.telriza.teacher.listener.ChooseCityListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择器，数据在 assets/province.json：
 * [{"name":"省","city":[{"name":"市","area":["区", ...]}, ...]}, ...]
 */
public class ChooseCityUtils {

    private static final String FILE_NAME = "province.json";

    private final Context context;
    private final Gson gson = new Gson();
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private final List<List<ProvinceBean>> cities = new ArrayList<>();
    private final List<List<List<ProvinceBean>>> districts = new ArrayList<>();

    public ChooseCityUtils(Context context) {
        this.context = context;
        // The whole file is parsed on the calling thread as UTF-8; a missing or unreadable asset
        // ends construction with IllegalStateException.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8")) {
            JsonArray provinceArray = new JsonParser().parse(reader).getAsJsonArray();
            for (JsonElement provinceElement : provinceArray) {
                JsonObject province = provinceElement.getAsJsonObject();
                List<ProvinceBean> cityList = new ArrayList<>();
                List<List<ProvinceBean>> districtLists = new ArrayList<>();
                // Every province needs a city array and every city an area array; a missing one
                // makes getAsJsonArray return null and the loop throw.
                for (JsonElement cityElement : province.getAsJsonArray("city")) {
                    JsonObject city = cityElement.getAsJsonObject();
                    List<ProvinceBean> districtList = new ArrayList<>();
                    for (JsonElement area : city.getAsJsonArray("area")) {
                        districtList.add(bean(area.getAsString()));
                    }
                    // A city's name and its district list are added together, so both lists stay
                    // aligned at the same index.
                    cityList.add(bean(city.get("name").getAsString()));
                    districtLists.add(districtList);
                }
                provinces.add(bean(province.get("name").getAsString()));
                cities.add(cityList);
                districts.add(districtLists);
            }
        } catch (IOException e) {
            throw new IllegalStateException("读取城市数据失败: " + FILE_NAME, e);
        }
    }

    /**
     * 建好选择器（调用处自己 show）；点确定后把选中的省、市、区交给 listener
     */
    public OptionsPickerView<ProvinceBean> showChoose(final ChooseCityListener listener) {
        OptionsPickerView<ProvinceBean> pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: options 1, 0, 2 pick provinces.get(1), its first city and that city's
                // third district.
                ProvinceBean province = provinces.get(options1);
                ProvinceBean city = cities.get(options1).get(options2);
                ProvinceBean district = districts.get(options1).get(options2).get(options3);
                listener.getCity(province, city, district);
                // Names are joined with no separator, so "A", "B" and "C" give "ABC".
                listener.getCity(province.getPickerViewText() + city.getPickerViewText() + district.getPickerViewText());
            }
        }).setTitleText("城市选择").build();
        // Handing all three lists links the wheels, so changing the province swaps the city and
        // district wheels to that province's entries.
        pvOptions.setPicker(provinces, cities, districts);
        return pvOptions;
    }

    /**
     * ProvinceBean 只有名字，由 Gson 填进它的 name 字段
     */
    private ProvinceBean bean(String name) {
        // A one-property JSON object is turned into a bean by Gson, so ProvinceBean needs a field
        // Gson maps from the key "name".
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        return gson.fromJson(object, ProvinceBean.class);
    }
}
