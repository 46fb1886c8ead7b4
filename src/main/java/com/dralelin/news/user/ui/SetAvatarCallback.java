package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

/**
 * Implements ActivityMarker with no methods; it only keeps the activity reference.
 */
class SetAvatarCallback implements ActivityMarker {
		final SetAvatarActivity activity;
		
		SetAvatarCallback(SetAvatarActivity activity) {
			this.activity=activity;
		}
		
    }
