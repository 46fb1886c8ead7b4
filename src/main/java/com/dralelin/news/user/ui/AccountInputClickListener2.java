/*
 * Forwards each click on the views it is set on to the account input activity's Btn_click method,
 * passing the clicked view along unchanged.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class AccountInputClickListener2 implements View.OnClickListener{
		
		final AccountInputActivity activity;

		AccountInputClickListener2(AccountInputActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.Btn_click(v);
        }
        
	}
