/*
 * Orders channels ascending by sort order, with equal orders giving 0.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.model.ChannelInfo;

class SubscribeOrderComparator2 implements
		java.util.Comparator<ChannelInfo> {

	private final SubscribeActivity activity;

	SubscribeOrderComparator2(SubscribeActivity activity) {
		this.activity = activity;
	}

	public int compareItems(final ChannelInfo inInfo,
                            final ChannelInfo outInfo) {
		// Compares rather than subtracts, so the result is only -1, 0 or 1; for example, 7 against
		// 3 gives 1, putting 3 first.
		if (inInfo.getSortOrder() > outInfo.getSortOrder()) {
			return 1;
		} else if (inInfo.getSortOrder() < outInfo.getSortOrder()) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compare(final ChannelInfo o1, final ChannelInfo o2) {
		return this.compareItems(o1, o2);
	}
}
