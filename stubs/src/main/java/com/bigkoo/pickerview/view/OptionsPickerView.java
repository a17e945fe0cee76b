/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview) written for this app, not the
 * library's code: up to three linked wheels (e.g. province, city, district). The second wheel lists
 * options2Items.get(first index), the third options3Items.get(first).get(second). An item shows its
 * getPickerViewText() where it has one (the library's IPickerViewData method, e.g. the app's
 * ProvinceBean), else its toString(). 确定 / returnData() hand the three indexes to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                update();
            }
        };
        wheel1.setOnValueChangedListener(changed);
        wheel2.setOnValueChangedListener(changed);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, options1Items, 0);
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        update();
    }

    /** The lower wheels list the items under the upper wheels' picks, keeping their index where it fits. */
    private void update() {
        int index1 = wheel1.getValue();
        if (options2Items != null) {
            List<T> items2 = index1 < options2Items.size() ? options2Items.get(index1) : Collections.<T>emptyList();
            fill(wheel2, items2, wheel2.getValue());
        }
        if (options3Items != null) {
            List<List<T>> lists3 = index1 < options3Items.size() ? options3Items.get(index1) : null;
            int index2 = wheel2.getValue();
            List<T> items3 = lists3 != null && index2 < lists3.size() ? lists3.get(index2) : Collections.<T>emptyList();
            fill(wheel3, items3, wheel3.getValue());
        }
    }

    private static <T> void fill(NumberPicker wheel, List<T> items, int index) {
        if (items == null || items.isEmpty()) {
            setWheel(wheel, 0, 0, new String[]{""}, 0);
            return;
        }
        String[] shown = new String[items.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = text(items.get(i));
        }
        setWheel(wheel, 0, shown.length - 1, shown, Math.min(index, shown.length - 1));
    }

    /**
     * Any item with a public getPickerViewText() method is read this way; the library calls that
     * method only on items that implement IPickerViewData.
     */
    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The view passed is null here; the library passes the clicked 确定 view.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), null);
        }
    }
}
