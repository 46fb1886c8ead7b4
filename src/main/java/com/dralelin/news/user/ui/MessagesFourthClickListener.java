package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to MessagesActivity.praiseToMeClickListener; holds no state.
 */
final class MessagesFourthClickListener implements View.OnClickListener{
		
		final MessagesActivity activity;

		MessagesFourthClickListener(MessagesActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.praiseToMeClickListener(v);
        }
        
	}
