/*
 * Replacement for Android-PickerView (com.bigkoo.pickerview) written for this app, not the
 * library's code: hears the indexes picked in an OptionsPickerView's three wheels.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
