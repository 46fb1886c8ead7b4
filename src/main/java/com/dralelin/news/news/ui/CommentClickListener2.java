/*
 * Click listener that hands every click, with the clicked view, to the comment screen's Button
 * method.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class CommentClickListener2 implements
		android.view.View.OnClickListener {
	private final CommentActivity activity;

	CommentClickListener2(CommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.Button(view);
	}

}
