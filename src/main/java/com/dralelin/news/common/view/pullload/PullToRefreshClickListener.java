/*
 * Click handler that starts a refresh on a PullToRefreshListView. Unless the list's state field
 * equals 4, it calls prepareForRefresh and then onRefresh, in that order.
 */
package com.dralelin.news.common.view.pullload;

import android.view.View;

import com.dralelin.news.common.view.pull.PullToRefreshListView;

public class PullToRefreshClickListener implements View.OnClickListener {

    final PullToRefreshListView listView;

    public PullToRefreshClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.state != 4) {
            listView.prepareForRefresh();
            listView.onRefresh();
        }
    }

}
