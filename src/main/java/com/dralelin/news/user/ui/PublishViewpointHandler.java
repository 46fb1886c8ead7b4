/*
 * Receives the outcome of a publish request for the publish viewpoint activity. The loading dialog
 * is always dismissed first, then a hud toast reports success or failure. Only what 1 closes the
 * screen with RESULT_OK.
 */
package com.dralelin.news.user.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.common.model.OperationResult;
import com.dralelin.news.common.util.ToastHelper;

class PublishViewpointHandler extends Handler {
		final PublishViewpointActivity activity;
		PublishViewpointHandler(PublishViewpointActivity activity) {
		    this.activity=activity;
		}
        @Override
        public void handleMessage(Message msg) {
        	
            activity.loadingDialog.dismiss();
            OperationResult result=msg.obj == null?null:(OperationResult) msg.obj;
            // A null obj is treated as failure whatever the what code: the fixed failure text is
            // shown as an error toast and the switch is skipped.
            if(result==null){
            	ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, activity.getString(R.string.user_tips_publish_failure));
            	return;
            }

            switch (msg.what) {
                case 1:
                	ToastHelper.showHudToast(activity.getApplication(), R.drawable.hook, activity.getString(R.string.user_tips_publish_success));
                    // The result is set before finish so the calling activity receives RESULT_OK
                    // when this one closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                case 14:
                	// For what 14 the toast text comes from result.getMessage() rather than a
                	// fixed string, and the screen stays open; any other code does nothing beyond
                	// dismissing the dialog.
                	ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, result.getMessage());
                	break;
                default: break;
            }
        }
    }
