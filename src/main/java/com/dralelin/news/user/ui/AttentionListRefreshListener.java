/*
 * Adapter refresh hook for AttentionListFragment: it loads the next page only if one exists and
 * its cursor was not already requested, and it records that cursor in lastCursor first.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.Refreshable;

class AttentionListRefreshListener implements Refreshable {
    final AttentionListFragment fragment;

    AttentionListRefreshListener(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if (fragment.hasMore && !fragment.lastCursor.equals(fragment.cursor)) {
            fragment.lastCursor = fragment.cursor;
            fragment.loadData(true);
        }
    }
}
