/*
 * Reacts to a channel item change by flagging the list as changed and redrawing the adapter.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.view.OnItemChangeListener;

class SubscribeItemChangeListener implements OnItemChangeListener {

	private final SubscribeActivity activity;

	SubscribeItemChangeListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChanged(final int fromPosition, final int toPosition) {
		// The from and to positions are not used; only the flag and the refresh happen.
		activity.changed = true;
		activity.channelAdapter.notifyDataSetChanged();
	}
}
