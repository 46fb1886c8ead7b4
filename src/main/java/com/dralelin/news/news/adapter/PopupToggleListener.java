/*
 * Shows or hides the owner's shared popup for a list item. A tap while the popup is shown
 * dismisses it and, if a different position was selected, shows it again under this item's anchor
 * after a 200 ms pause. A tap while it is hidden shows it. In every case the listener records the
 * position, refreshes the popup content, marks the selection and dims the background.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * 弹出选择
 * 
 */
class PopupToggleListener implements android.view.View.OnClickListener {
	final CommentPopupController owner;
	final int position;
	final ListItemHolder holder;

	PopupToggleListener(CommentPopupController owner, int position,
			ListItemHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) { // 显示或隐藏PopupWindow
		if (owner.popupShowing) { // 关闭PopupWindow
			owner.popupWindow.dismiss();
			owner.popupShowing = false;
			if (position != owner.selectedPosition) {
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The negative y offset lifts the popup by the clicked view's height plus
				// popupOffset. For example, a 48-pixel view with an offset of 10 moves it up 58
				// pixels.
				owner.popupWindow.showAsDropDown(holder.anchorView, 0, -(v
						.getHeight() + owner.popupOffset));
			}
		} else { // 开启PopupWindow
			owner.popupWindow.showAsDropDown(holder.anchorView, 0, -(v
					.getHeight() + owner.popupOffset));
			owner.popupShowing = true;
		}
		owner.selectedPosition = position;
		owner.updatePopup(owner.popupData, holder.anchorView); // 更新popup
		owner.setSelection(owner.selectedItem, position, owner.MODE_TOGGLE);
		owner.darkenBackground(owner.popupRoot);
	}
}
