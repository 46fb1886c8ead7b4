package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Set on imgShare. It forwards the click to SubjectAlbumActivity.ViewClick, whose imgShare case
 * shares the subject.
 */
final class SubjectAlbumShareClickListener implements View.OnClickListener {

	final SubjectAlbumActivity activity;

	SubjectAlbumShareClickListener(SubjectAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ViewClick(v);
	}
}
