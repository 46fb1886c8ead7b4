/*
 * Back button handler for the avatar screen that passes every click on to the activity's
 * onBackPressed.
 */
package com.dralelin.news.user.ui;

import android.view.View;

class AvatarBackClickListener implements View.OnClickListener {
	final DefaultAvatarActivity activity;

	AvatarBackClickListener(DefaultAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
