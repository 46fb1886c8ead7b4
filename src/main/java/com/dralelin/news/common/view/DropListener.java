/*
 * Callback carrying the start and end positions of one completed row drag.
 */
package com.dralelin.news.common.view;

/**
 * Told by DragSortListView when a dragged row is dropped: it started at from and stays at to.
 */
public interface DropListener {
    void onItemChanged(int from, int to);
}
