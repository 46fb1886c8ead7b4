/*
 * Forwards each click on its views, together with the clicked view, to the message activity's
 * Button method.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class MyMessageClickListener implements View.OnClickListener{
		
		final MyMessageActivity activity;

		MyMessageClickListener(MyMessageActivity activity)
		{
		    this.activity=activity;
		}
		@Override
        public void onClick(View v) {
            activity.Button(v);
        }
        
	}
