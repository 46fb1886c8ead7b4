/*
 * Sends a click on the bound view to the activity's back handling, so it behaves like the system
 * back key.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

class ActivityCenterBackListener implements View.OnClickListener {

	final AcitivityCenterActivity activity;

	ActivityCenterBackListener(AcitivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
