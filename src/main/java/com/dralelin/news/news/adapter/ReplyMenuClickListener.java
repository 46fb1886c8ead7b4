/*
 * Handles the reply button of the adapter's shared popup: it closes the popup, then reports action
 * code 1 with the tapped view id and reply index to the menu listener, if one is set.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * 回复菜单监听
 */
class ReplyMenuClickListener implements View.OnClickListener {
	final InvitationDetailAdapter adapter;
	final int viewId;
	final int position;

	ReplyMenuClickListener(InvitationDetailAdapter adapter, int viewId,
			int position) {
		this.adapter = adapter;
		this.viewId = viewId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		if (adapter.menuListener != null)
			adapter.menuListener.onPopupAction(1, viewId, position);
	}
}
