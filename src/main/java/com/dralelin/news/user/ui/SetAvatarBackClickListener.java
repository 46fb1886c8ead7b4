/*
 * Click listener for one avatar-screen view; it sends the clicked view to the activity it was
 * built with.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to SetAvatarActivity.onClick; holds no state.
 */
final class SetAvatarBackClickListener implements View.OnClickListener{
	/**
	 * Set once in the constructor; the listener keeps this activity reachable while a view holds
	 * the listener.
	 */
	final SetAvatarActivity activity;
	SetAvatarBackClickListener(SetAvatarActivity activity)
	{
	    this.activity=activity;
	}
	@Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
