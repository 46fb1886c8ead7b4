/*
 * Pull-to-refresh task for the expert news list. When connected, it resets loadingMore and
 * lastItemId, then loads expert news using the fragment's "type" and "expertId" arguments and its
 * current page. Otherwise it only ends the refresh. The list is tagged "rise_tag" in both cases.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.NetworkUtils2;

class ExpertNewsRefreshTask implements java.lang.Runnable {
    final ExpertIdNewsFragment fragment;

    ExpertNewsRefreshTask(ExpertIdNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mListView.getTag().toString();
        if (NetworkUtils2.isNetworkConnected(fragment.getActivity())) {
            fragment.loadingMore = false;
            fragment.lastItemId = "";
            fragment.dataLoader.loadExpertNews(fragment.getArguments().getInt("type"), fragment.getArguments().getString("expertId"), fragment.lastItemId, fragment.page);
        } else {
            fragment.mListView.onRefreshComplete();
        }
        fragment.mListView.setTag("rise_tag");
    }
}
