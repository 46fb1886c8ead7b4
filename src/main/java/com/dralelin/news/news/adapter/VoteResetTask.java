/*
 * Runs one second after praise(): it shows the pre-vote count plus one in voteCountView, stores it
 * as the tag and hides the +1 view.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * 点赞计时器
 */
class VoteResetTask implements Runnable {
	final InvitationDetailAdapter adapter;
	final int position;

	VoteResetTask(InvitationDetailAdapter adapter, int vote) {
		this.adapter = adapter;
		// position holds the pre-vote count, not a row index.
		this.position=vote;
	}

	@Override
	public void run() {
		adapter.voteCountView.setText("" + (position + 1));
		adapter.voteCountView.setTag(position + 1);
		adapter.voteAnimView.setVisibility(View.GONE);
	}
}
