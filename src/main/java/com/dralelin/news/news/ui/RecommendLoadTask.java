/*
 * Reloads recommendations from the first page when the network is available, and does nothing
 * otherwise.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.NetworkUtils2;

class RecommendLoadTask implements Runnable {
    private final RecommendImgFragment fragment;

    RecommendLoadTask(RecommendImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (NetworkUtils2.isNetworkAvailable(fragment.getActivity())) {
            fragment.loadingMore = false;
            fragment.lastId = "-1";
            fragment.page = 1;
            // The paging fields are reset just before this call; the news id argument is null when
            // fragment.news is null.
            fragment.dataLoader.searchNews(5, "", 1, "-1", fragment.page, fragment.news != null?fragment.news.getNewsId():null);
        }
    }
}
