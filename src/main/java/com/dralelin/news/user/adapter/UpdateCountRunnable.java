/*
 * Runs against the views the adapter last stored in voteCountView and voteAnimView, so those
 * fields have to be set before it runs.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/**
 * Shows the incremented vote count and hides the vote animation view.
 */
class UpdateCountRunnable implements Runnable {
    final MyMessageAdapter adapter;
    final int count;

    UpdateCountRunnable(MyMessageAdapter adapter, int count) {
        this.adapter = adapter;
        this.count = count;
    }

    public void run() {
        this.adapter.voteCountView.setText(String.valueOf(1 + this.count));
        // The tag keeps the new count as an Integer; for count 4, both the text and the tag become
        // 5.
        this.adapter.voteCountView.setTag(Integer.valueOf(this.count + 1));
        this.adapter.voteAnimView.setVisibility(View.GONE);
    }
}
