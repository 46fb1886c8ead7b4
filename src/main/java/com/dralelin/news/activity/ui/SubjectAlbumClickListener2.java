package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectAlbumClickListener2 implements View.OnClickListener {

	final SubjectAlbumActivity activity;

	SubjectAlbumClickListener2(SubjectAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ViewClick(v);
	}
}
