/*
 * Shows the count after a successful vote: it writes previousCount + 1 as the text and the tag,
 * then hides the +1 hint.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/**
 * 延时更新数据，点赞成功后ui更新
 */
class VoteCountUpdater implements Runnable {
    final DynamicAdapter adapter;// adapter适配器
    final int previousCount;// 点赞前的数量

    VoteCountUpdater(DynamicAdapter adapter, int previousCount) {
        this.adapter = adapter;
        this.previousCount = previousCount;
    }

    @Override
    public void run() {
        // 点赞数加一并隐藏+1提示
        adapter.voteCountView.setText("" + (previousCount + 1));
        // The tag holds the same count as an Integer; for example, previousCount 4 gives text "5"
        // and tag 5. Since this touches views, it must run on the UI thread.
        adapter.voteCountView.setTag(previousCount + 1);
        adapter.plusOneView.setVisibility(View.GONE);
    }
}
