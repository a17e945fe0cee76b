/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this app;
 * not the library's code. Only what the app calls is here.
 */
package com.chad.library.adapter.base.entity;

/**
 * A row of a BaseMultiItemQuickAdapter; the item type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
