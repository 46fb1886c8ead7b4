/*
 * Click listener that hands every click, with the clicked view, to the comment screen's Button
 * method.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class CommentClickListener implements
		android.view.View.OnClickListener {
	private final CommentActivity activity;

	CommentClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.Button(view);
	}

}
