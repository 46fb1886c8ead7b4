/*
 * Bound to back_btn by MessagesActivity$$ViewInjector. The target method finishes
 * MessagesActivity.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to MessagesActivity.Button; holds no state.
 */
final class MessagesBackClickListener implements View.OnClickListener{
		
		final MessagesActivity activity;

		MessagesBackClickListener(MessagesActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.Button(v);
        }
        
	}
