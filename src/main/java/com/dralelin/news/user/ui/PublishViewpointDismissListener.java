/*
 * Click listener that only closes the given dialog and keeps the publish viewpoint screen open, in
 * contrast to the cancel listener, which also finishes the activity.
 */
package com.dralelin.news.user.ui;

import android.app.AlertDialog;
import android.view.View;

class PublishViewpointDismissListener implements View.OnClickListener {
		final PublishViewpointActivity activity;
		final AlertDialog alertDialog;
		PublishViewpointDismissListener(PublishViewpointActivity activity,AlertDialog alertDialog) {
		    this.activity=activity;
		    this.alertDialog=alertDialog;
		}
        @Override
        public void onClick(View v) {
        	
        	alertDialog.dismiss();
        }
    }
