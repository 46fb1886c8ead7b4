/*
 * Dialog button handler that finishes the comment screen through its transition method, then
 * dismisses the dialog, whichever button index the click reports.
 */
package com.dralelin.news.news.ui;

import android.content.DialogInterface;

class AddCommentSubmitListener implements DialogInterface.OnClickListener {

	private final AddCommentActivity activity;

	AddCommentSubmitListener(final AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finishWithTransition();
        dialogInterface.dismiss();
	}

}
