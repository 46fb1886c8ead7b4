/*
 * Click listener for one register-screen view; it sends the clicked view to the activity it was
 * built with.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to RegisterActivity.onClick; holds no state.
 */
final class RegisterButtonClickListener implements View.OnClickListener{
		
		/**
		 * Set once in the constructor; the listener keeps this activity reachable for as long as a
		 * view holds the listener.
		 */
		final RegisterActivity activity;

		RegisterButtonClickListener(RegisterActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.onClick(v);
        }
        
	}
