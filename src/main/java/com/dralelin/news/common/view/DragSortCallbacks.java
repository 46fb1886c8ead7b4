/*
 * Callback pair that supplies item heights and reports moved items.
 */
package com.dralelin.news.common.view;

import android.view.View;

public interface DragSortCallbacks {
	public int getItemHeight(int position);
	public void onItemMoved(View item, int from, int to);
}
