/*
 * Bound to praise_me_lay by the view injector. The target method opens MyMessageActivity with
 * messageType 3.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to MessagesActivity.praiseToMeClickListener; holds no state.
 */
final class MessagesPraiseToMeClickListener implements View.OnClickListener{
		
		final MessagesActivity activity;

		MessagesPraiseToMeClickListener(MessagesActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.praiseToMeClickListener(v);
        }
        
	}
