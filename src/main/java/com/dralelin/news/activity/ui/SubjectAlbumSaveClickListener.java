package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Set on imgSave. It forwards the click to SubjectAlbumActivity.ViewClick, whose imgSave case
 * saves the picture shown.
 */
final class SubjectAlbumSaveClickListener implements View.OnClickListener {

	final SubjectAlbumActivity activity;

	SubjectAlbumSaveClickListener(SubjectAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ViewClick(v);
	}
}
