package com.dralelin.news.common.view;

/**
 * DragListener of a DragSortListView.
 */
public interface OnItemMoveListener extends DragListener {
}
