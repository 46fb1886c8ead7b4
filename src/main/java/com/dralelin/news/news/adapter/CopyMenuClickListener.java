/*
 * Handles the copy button of the adapter's shared popup: it closes the popup, then reports action
 * code 0 with the tapped view id and reply index to the adapter's menu listener, if one is set.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * 复制菜单
 */
class CopyMenuClickListener implements View.OnClickListener {
	final InvitationDetailAdapter adapter;
	final int viewId;
	final int position;

	CopyMenuClickListener(InvitationDetailAdapter adapter, int viewId, int position) {
		this.adapter = adapter;
		this.viewId = viewId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		if (adapter.menuListener != null)
			adapter.menuListener.onPopupAction(0, viewId, position);
	}
}
