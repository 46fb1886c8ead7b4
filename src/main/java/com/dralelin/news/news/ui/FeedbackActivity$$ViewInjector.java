/*
 * Binds FeedbackActivity's two text fields and toolbar, then attaches click listeners to the back
 * and submit buttons. Both button lookups are labelled btn_click in Finder's missing-view message.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class FeedbackActivity$$ViewInjector {
	public static void inject(Finder finder, final FeedbackActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.edt_email, "field 'mEdtEmail'");
		target.mEdtEmail = (EditText) view;
		view = finder.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'");
		target.mEdtContent = (EditText) view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) view;
		view = finder.findRequiredView(source, R.id.back_btn, "method 'btn_click'");
		view.setOnClickListener(
			new FeedbackClickListener(target)
		);
		view = finder.findRequiredView(source, R.id.btn_submit, "method 'btn_click'");
		view.setOnClickListener(
			new FeedbackButtonListener(target)
		);
	}

	/**
	 * Only the three fields are cleared; the listeners stay on the buttons.
	 */
	public static void reset(FeedbackActivity target) {
		target.mEdtEmail = null;
		target.mEdtContent = null;
		target.toolbar = null;
	}
}
