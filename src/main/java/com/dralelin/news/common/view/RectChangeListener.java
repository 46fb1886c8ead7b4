/*
 * Callback reporting range bounds and a position.
 */
package com.dralelin.news.common.view;

public interface RectChangeListener {
	void onRectChanged(int mins, int maxs, int x, int y);
}
