/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this app;
 * not the library's code. Only what the app calls is here.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row that can show its sub items below it. Level 0 is the outermost level.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
