/*
 * Handles messages for the award activity. Every message first hides the loading tips view and
 * ends the list refresh. What 1 or 2 then resets the footer and passes the result and the what
 * code to handleResult, and what 14 passes the message to showToast.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.AwardListResult;

class MyAwardHandler extends Handler {
		final MyAwardActivity activity;
		MyAwardHandler(MyAwardActivity activity) {
		    this.activity=activity;
		}
        @Override
        public void handleMessage(Message msg) {
            activity.loadTipsView.hideView();
            activity.listView.onRefreshComplete();
            switch (msg.what) {
                case 1:
                case 2:
                	activity.footerView.reset();
                	// A null obj reaches handleResult as null, so that method has to accept null.
                	AwardListResult result = msg.obj == null ?null:(AwardListResult)msg.obj;
                    activity.handleResult(result, msg.what);
                    break;
                case 14:
                	activity.showToast(msg);
                	break;
                default: break;
            }
        }
    }
