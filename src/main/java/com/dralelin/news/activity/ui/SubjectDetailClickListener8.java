/*
 * Passes each click on the bound view to SubjectDetailActivity.ViewClick along with the clicked
 * view.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectDetailClickListener8 implements View.OnClickListener {

	final SubjectDetailActivity activity;

	SubjectDetailClickListener8(SubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ViewClick(v);
	}
}
