/*
 * Shows a new like count on the views that VoteClickListener stored, so it must run after such a
 * click.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

class VoteCountUpdater implements Runnable {
    final GroupedCommentAdapter adapter;
    final int position;
    VoteCountUpdater(GroupedCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // The addition runs first: position 4 gives "5", not "41".
        adapter.voteCountView.setText(position + 1 + "");
        adapter.voteCountView.setTag(position + 1);
        adapter.voteAnimView.setVisibility(View.GONE);
    }
}
