/*
 * Callback that receives the chosen item value itself, typed by T, rather than its index.
 */
package com.telriza.teacher.listener;

/**
 * 对话框（底部菜单）里某一项被点了
 */
public interface DialogItemListener<T> {

    void onItemClick(T t);
}
