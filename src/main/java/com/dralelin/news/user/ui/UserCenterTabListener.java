package com.dralelin.news.user.ui;

import com.dralelin.news.user.adapter.ItemMoveListener;

class UserCenterTabListener implements ItemMoveListener {

	final UserCenterv6Activity activity;

	UserCenterTabListener(UserCenterv6Activity activity) {
		this.activity = activity;
	}

	// type 决定执行哪种操作
	@Override
	public void onItemMoved(int type, int position, int deltaX) {
		// The adapter's popup sends 0 copy, 1 reply and 2 share (transmit); any other type is
		// silently ignored.
		switch (type) {
		case 1:
			activity.replyComment(position, deltaX);
			break;
		case 2:
			activity.shareComment(position, deltaX);
			break;
		case 0:
			activity.copyComment(position, deltaX);
			break;
		default:
			break;
		}
	}
}
