/*
 * Feeds every touch on the view to the activity's gestureDetector and returns false, so the view
 * still handles the touch in its normal way.
 */
package com.dralelin.news.activity.ui;

import android.view.MotionEvent;
import android.view.View;

class SubjectDetailTouchListener implements View.OnTouchListener {

	final SubjectDetailActivity activity;

	SubjectDetailTouchListener(SubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
