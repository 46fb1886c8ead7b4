package com.dralelin.news.news.ui;

import android.content.DialogInterface;

import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.util.NetworkUtils2;

class CommentItemDialogListener implements DialogInterface.OnClickListener {

	private final CommentActivity activity;
    final int position;

	CommentItemDialogListener(final CommentActivity activity,final int position) {
		this.activity = activity;
        this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Positions count the list's header rows (the pull header and the source header); the
		// adapter's item is the row's position less those.
		NetworkUtils2.copyText(((Comment2) activity.adapter.getItem(this.position
					- activity.listView.getRefreshableView().getHeaderViewsCount()))
					.getContent(), activity);
	}
}
