/*
 * Bound to private_msg_lay by the view injector. The target method opens MyMessageActivity with
 * messageType 1.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards the click unchanged to MessagesActivity.privateMsgClickListener; holds no state.
 */
final class MessagesPrivateMsgClickListener implements View.OnClickListener{
		
		final MessagesActivity activity;

		MessagesPrivateMsgClickListener(MessagesActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.privateMsgClickListener(v);
        }
        
	}
