/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity is kept,
 * but a click leaves it untouched.
 */
package com.dralelin.news.news.ui;

import android.content.DialogInterface;

class AddCommentCancelListener implements DialogInterface.OnClickListener {

	private final AddCommentActivity activity;

	AddCommentCancelListener(final AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
