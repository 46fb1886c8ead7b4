/*
 * Forwards a click to SearchNewsResultActivity.ViewClick together with the view, leaving the
 * choice of action to the activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {

    private final SearchNewsResultActivity activity;

    SearchBackClickListener(SearchNewsResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.ViewClick(v);
    }
}
