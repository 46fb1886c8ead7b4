/*
 * Handles a drag move in the subscription list by swapping two channels in the adapter's list and
 * flagging the change.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.view.OnItemMoveListener;

class SubscribeItemMoveListener implements OnItemMoveListener {

	private final SubscribeActivity activity;

	SubscribeItemMoveListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemMove(final int fromPosition, final int toPosition) {
		activity.changed = true;
		// The from item is saved first so the swap does not lose it. For example, moving 2 to 5
		// puts item 5 at 2 and the old item 2 at 5.
		final ChannelInfo item = (ChannelInfo) activity.channelAdapter
				.getItem(fromPosition);
		activity.channelAdapter.getChannels().set(fromPosition,
				activity.channelAdapter.getChannels().get(toPosition));
		activity.channelAdapter.getChannels().set(toPosition, item);
	}
}
