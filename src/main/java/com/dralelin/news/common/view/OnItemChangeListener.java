package com.dralelin.news.common.view;

/**
 * DropListener of a DragSortListView.
 */
public interface OnItemChangeListener extends DropListener {
}
