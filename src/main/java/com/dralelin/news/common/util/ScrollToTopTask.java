/*
 * Runnable that snaps a ListView to its first row; ListViewScroller posts it 300 ms after starting
 * a smooth scroll to the top.
 */
package com.dralelin.news.common.util;

import android.widget.ListView;

final class ScrollToTopTask implements Runnable {
	final ListView listView;

	ScrollToTopTask(final ListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.setSelection(0);
	}
}
