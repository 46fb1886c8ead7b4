/*
 * Click handler that runs the avatar adapter's filter with the constraint "0". It does nothing
 * until the activity has an adapter.
 */
package com.dralelin.news.user.ui;

import android.view.View;

class AvatarFilterMineClickListener implements View.OnClickListener {
	final DefaultAvatarActivity activity;

	AvatarFilterMineClickListener(DefaultAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.adapter != null) {
			activity.adapter.getFilter().filter("0"); 
		}
	}
}
