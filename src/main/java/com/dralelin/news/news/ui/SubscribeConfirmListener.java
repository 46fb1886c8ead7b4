/*
 * Dialog button handler whose click, whichever button index arrives, makes the subscription screen
 * save its channel list.
 */
package com.dralelin.news.news.ui;

import android.content.DialogInterface;

class SubscribeConfirmListener implements DialogInterface.OnClickListener {

	private final SubscribeActivity activity;

	SubscribeConfirmListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.saveChannels();
	}

}
