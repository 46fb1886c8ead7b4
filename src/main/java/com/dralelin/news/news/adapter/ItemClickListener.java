/*
 * Sends taps inside a detail row to the adapter by view id. Avatars and names open a profile
 * through handleItemClick, with code 0 at position 0 and code 1 with the reply otherwise. The
 * quoted name uses code 2, and reply text opens the shared popup bound to reply index position -
 * 1.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.R;

class ItemClickListener implements View.OnClickListener {
	final InvitationDetailAdapter adapter;
	private int position;

	public ItemClickListener(InvitationDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 发帖人(楼主)头像和名字
			case R.id.iv_heard:
			case R.id.tv_name:

			case R.id.iv_heard2:
			case R.id.tv_name2: {
				if (position == 0) {			// position为0表示发帖人(楼主)
					adapter.handleItemClick(adapter.invitation, 0);
				} else {
					adapter.handleItemClick(adapter.items.get(position - 1), 1);
				}
			}
			break;
			// 点评回复名称
			case R.id.tv_reply_name:
				adapter.handleItemClick(adapter.items.get(position - 1), 2);
				break;
			// 点评回复内容
			case R.id.tv_reply_reply:
			case R.id.tv_reply:

			case R.id.tv_reply2:
			{
				// A y offset of minus (view height + popupOffset) moves the popup from below the
				// view to popupOffset above the view's top.
				adapter.popupWindow.showAsDropDown(v, 0, -(v.getHeight() + adapter.popupOffset));
				adapter.bindPopupActions(position - 1, v.getId());
			}
			break;
		}
	}
}
