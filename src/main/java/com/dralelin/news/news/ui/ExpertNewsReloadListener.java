/*
 * Retry hook for the load tips view: it shows progress and requests expert news again, reusing the
 * fragment's current lastItemId and page.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.view.ReloadListener;

class ExpertNewsReloadListener implements ReloadListener {
    final ExpertIdNewsFragment fragment;

    ExpertNewsReloadListener(ExpertIdNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reloadData() {
        fragment.load_tips_view.showProgress();
        fragment.dataLoader.loadExpertNews(fragment.getArguments().getInt("type"), fragment.getArguments().getString("expertId"), fragment.lastItemId, fragment.page);
    }
}
