/*
 * Bound to reply_me_lay by the view injector. The target method opens MyMessageActivity with
 * messageType 2.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to MessagesActivity.replyToMeClickListener; holds no state.
 */
final class MessagesReplyToMeClickListener implements View.OnClickListener{
		
		final MessagesActivity activity;

		MessagesReplyToMeClickListener(MessagesActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.replyToMeClickListener(v);
        }
        
	}
