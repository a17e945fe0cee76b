/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview) written for this app, not the
 * library's code: a wheel for each part of the date that setType shows (year, month, day, hours,
 * minutes, seconds), kept inside setRangDate's range; starts at setDate's date (or now), and a
 * hidden part keeps that date's value. 确定 / returnData() hand the picked Date to the listener.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] values = new int[FIELDS.length];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        startDate = pickerOptions.startDate != null ? pickerOptions.startDate : calendar(1900, 0, 1, 0, 0, 0);
        endDate = pickerOptions.endDate != null ? pickerOptions.endDate : calendar(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
            if (pickerOptions.type[i]) {
                final int index = i;
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        values[index] = newVal;
                        update();
                    }
                });
            }
        }
        update();
    }

    /** Keeps every part inside the range that the parts above it allow, and the wheels in step. */
    private void update() {
        Calendar c = Calendar.getInstance();
        c.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? startDate.get(field) : c.getActualMinimum(field);
            int max = atEnd ? endDate.get(field) : c.getActualMaximum(field);
            if (atStart && atEnd && min > max) {
                max = min;
            }
            int value = Math.max(min, Math.min(max, values[i]));
            values[i] = value;
            c.set(field, value);
            atStart = atStart && value == startDate.get(field);
            atEnd = atEnd && value == endDate.get(field);

            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            if (wheel.getDisplayedValues() == null || wheel.getMinValue() != min || wheel.getMaxValue() != max) {
                String[] shown = new String[max - min + 1];
                for (int k = 0; k < shown.length; k++) {
                    int number = field == Calendar.MONTH ? min + k + 1 : min + k;
                    shown[k] = (number < 10 && i > 0 ? "0" + number : "" + number) + mPickerOptions.labels[i];
                }
                setWheel(wheel, min, max, shown, value);
            } else if (wheel.getValue() != value) {
                wheel.setValue(value);
            }
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            for (int i = 0; i < FIELDS.length; i++) {
                c.set(FIELDS[i], values[i]);
            }
            // Passes null as the view, where the library passes the view that was clicked.
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }
}
