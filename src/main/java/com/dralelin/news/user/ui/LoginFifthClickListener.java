/*
 * Hands each click on its views, with the clicked view, to the login activity's onClick, where all
 * the handling is done.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class LoginFifthClickListener implements View.OnClickListener{
		
		final LoginActivity activity;

		LoginFifthClickListener(LoginActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.onClick(v);
        }
        
	}
