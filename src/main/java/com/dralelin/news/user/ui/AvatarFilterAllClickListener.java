/*
 * Click handler that runs the avatar adapter's filter with the constraint "1". It does nothing
 * while the activity has no adapter.
 */
package com.dralelin.news.user.ui;

import android.view.View;

class AvatarFilterAllClickListener implements View.OnClickListener {	
	final DefaultAvatarActivity activity;

	AvatarFilterAllClickListener(DefaultAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.adapter != null) {
			activity.adapter.getFilter().filter("1");
		}
	}
}
