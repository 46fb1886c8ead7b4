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
		// Positions are offset by one: position 1 maps to the adapter's first item, whose content
		// goes to copyText.
		NetworkUtils2.copyText(((Comment2) activity.adapter.getItem(this.position - 1))
					.getContent(), activity);
	}
}
