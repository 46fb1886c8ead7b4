/*
 * Forwards each click on the bound view to SubjectDetailActivity.ViewClick, passing the clicked
 * view along.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectDetailClickListener6 implements View.OnClickListener {

	final SubjectDetailActivity activity;

	SubjectDetailClickListener6(SubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ViewClick(v);
	}
}
