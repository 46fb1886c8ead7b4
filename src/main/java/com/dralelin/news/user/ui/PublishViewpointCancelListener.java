/*
 * Click listener for a dialog on the publish viewpoint screen that leaves the screen: it calls
 * finish on the activity first and then dismisses the dialog it was given.
 */
package com.dralelin.news.user.ui;

import android.app.AlertDialog;
import android.view.View;

class PublishViewpointCancelListener implements View.OnClickListener {
		final PublishViewpointActivity activity;
		final AlertDialog alertDialog;
		PublishViewpointCancelListener(PublishViewpointActivity activity,AlertDialog alertDialog) {
		    this.activity=activity;
		    this.alertDialog=alertDialog;
		}
        @Override
        public void onClick(View v) {
        	activity.finish();
        	alertDialog.dismiss();
        }
    }
