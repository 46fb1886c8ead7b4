/*
 * Any view can use this listener: the clicked view is ignored and only
 * RecommendImgFragment.backClick runs.
 */
package com.dralelin.news.news.ui;

import android.view.View;

/**
 * A click calls the fragment's backClick.
 */
final class RecommendRefreshClickListener implements View.OnClickListener {
    private final RecommendImgFragment fragment;

    RecommendRefreshClickListener(RecommendImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.backClick();
    }
}
