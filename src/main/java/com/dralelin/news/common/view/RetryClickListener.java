/*
 * Click handler that triggers a reload from a LoadTipsView.
 */
package com.dralelin.news.common.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadTipsView tipsView;
    final ReloadListener reloadListener;

    RetryClickListener(LoadTipsView tipsView, ReloadListener reloadListener) {
        this.tipsView = tipsView;
        this.reloadListener = reloadListener;
    }
    @Override
    public void onClick(View v) {
        // Reloads only while loadText is visible; otherwise the click is ignored.
        if (tipsView.loadText.getVisibility() == View.VISIBLE) {
            reloadListener.reloadData();
        }
    }
}
