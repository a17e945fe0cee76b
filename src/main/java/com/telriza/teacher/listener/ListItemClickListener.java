/*
 * Callback giving the clicked view, its position and the row's data item together.
 */
package com.telriza.teacher.listener;

import android.view.View;

/**
 * 列表里某一项被点了
 */
public interface ListItemClickListener<T> {

    void onItemClick(View v, int position, T data);
}
