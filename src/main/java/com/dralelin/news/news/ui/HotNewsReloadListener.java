/*
 * Retry action for the hot-news tips view: it switches that view to its progress state, then asks
 * the fragment to load its data again.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.view.ReloadListener;

class HotNewsReloadListener
        implements ReloadListener {
    final HOTNewsFragment fragment;

    HotNewsReloadListener(HOTNewsFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void reloadData() {
        fragment.load_tips_view.showProgress();
        fragment.loadData();
    }
}
