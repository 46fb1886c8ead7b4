/*
 * Callback reporting the current item and the new and old scroll positions.
 */
package com.dralelin.news.common.view;

/**
 * 实时返回滚动条位置
 * 
 */
public interface ScrollCallback {
	void onPositionUpdated(int currentItem, int newX, boolean lastItem,
			int oldX);
}
