/*
 * Hands the clicked view to SearchNewsResultActivity.ViewClick, the same method the back listener
 * calls.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    private final SearchNewsResultActivity activity;

    SearchButtonClickListener(SearchNewsResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.ViewClick(v);
    }
}
