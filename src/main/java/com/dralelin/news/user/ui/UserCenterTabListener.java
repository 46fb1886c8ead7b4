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
		// Type 0 opens the reply popup, 1 shares and 2 copies; any other type is silently ignored.
		switch (type) {
		case 0:
			activity.showReplyPopup(position, deltaX);
			break;
		case 1:
			activity.shareComment(position, deltaX);
			break;
		case 2:
			activity.copyComment(position, deltaX);
			break;
		default:
			break;
		}
	}
}
