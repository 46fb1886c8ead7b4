/*
 * Click listener that forwards each click, with the clicked view, to the subscription screen's
 * ViewClick method for handling.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class SubscribeClickListener3 implements
		android.view.View.OnClickListener {
	private final SubscribeActivity activity;

	SubscribeClickListener3(SubscribeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.ViewClick(view);
	}
}
