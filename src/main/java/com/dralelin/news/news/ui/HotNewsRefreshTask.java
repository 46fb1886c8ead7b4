/*
 * Pull-to-refresh action for the hot-news fragment. With no network it only ends the list's
 * refresh indicator; otherwise it resets the paging fields and reloads.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.NetworkUtils2;

class HotNewsRefreshTask implements Runnable
{
    final HOTNewsFragment fragment;

    HotNewsRefreshTask(HOTNewsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if(!NetworkUtils2.isNetworkAvailable(fragment.getActivity()))
        {
            fragment.mListView.onRefreshComplete();
            return;
        } else
        {
            // These three resets come before loadData, so the load reads fresh paging values
            // rather than those left by the previous page.
            fragment.hasMore = false;
            fragment.lastNewsId = "-1";
            fragment.pageIndex = 1;
            fragment.loadData();
            return;
        }
    }
}
