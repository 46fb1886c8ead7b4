/*
 * Closes the award activity by calling finish on it whenever a view this listener is set on is
 * clicked.
 */
package com.dralelin.news.user.ui;

import android.view.View;

class MyAwardBackListener implements View.OnClickListener {

		final MyAwardActivity activity;
		
		MyAwardBackListener(MyAwardActivity activity) {
			this.activity=activity;
		}
		
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
