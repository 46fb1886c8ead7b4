/*
 * Forwards every click on the bound view to SubjectAlbumActivity.ViewClick, passing the view
 * along.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectAlbumClickListener implements View.OnClickListener {

	final SubjectAlbumActivity activity;

	SubjectAlbumClickListener(SubjectAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ViewClick(v);
	}
}
