/*
 * Confirm button handler. It copies the photo URL at the activity's selected position into
 * avatarUrl and calls finishWithSelectedAvatar. It then always calls finish, so the screen closes
 * even when there is no adapter or no valid selection.
 */
package com.dralelin.news.user.ui;

import android.view.View;

import com.dralelin.news.common.model.PhotoItem;

import java.util.List;

class AvatarConfirmClickListener implements View.OnClickListener {
	final DefaultAvatarActivity activity;

	AvatarConfirmClickListener(DefaultAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.adapter != null) {
			List<PhotoItem> list = activity.adapter.getItems();
			if (activity.selectedPosition != -1 && activity.selectedPosition < list.size()) {
				activity.avatarUrl = list.get(activity.selectedPosition).getPhoto();
				activity.finishWithSelectedAvatar();
			}
		}
		activity.finish();
	}
}
