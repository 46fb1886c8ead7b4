/*
 * Click listener that forwards each click, with its view, to the settings screen's Button method
 * for handling.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class SettingButtonListener9 implements
		android.view.View.OnClickListener {
	private final SettingActivity activity;

	SettingButtonListener9(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.Button(view);
	}
}
