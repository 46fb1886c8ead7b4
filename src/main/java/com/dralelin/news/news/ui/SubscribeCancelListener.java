/*
 * Dialog button handler that ends the subscription screen through finishWithResult, passing false
 * as the result flag.
 */
package com.dralelin.news.news.ui;

import android.content.DialogInterface;

class SubscribeCancelListener implements DialogInterface.OnClickListener {

	private final SubscribeActivity activity;

	SubscribeCancelListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finishWithResult(false);
	}
}
