/*
 * Refresh hook for AttentionFansListActivity that loads the next page only while more pages exist
 * and the current cursor differs from the last one requested, so each cursor is fetched once.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.Refreshable;

class AttentionFansRefreshHelper implements Refreshable {
    final AttentionFansListActivity activity;

    AttentionFansRefreshHelper(AttentionFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        if (activity.hasMore && !activity.lastPageCursor.equals(activity.pageCursor)) {
            // The cursor is recorded before loading, so a second refresh for the same cursor is
            // skipped.
            activity.lastPageCursor = activity.pageCursor;
            activity.loadData(true);
        }
    }
}
