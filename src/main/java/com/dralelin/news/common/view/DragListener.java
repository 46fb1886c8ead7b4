/*
 * Callback for each one-row step of the row being dragged.
 */
package com.dralelin.news.common.view;

/**
 * Told by DragSortListView each time the dragged row passes another row: the row at from now
 * stands at to.
 */
public interface DragListener {
    void onItemMove(int from, int to);
}
