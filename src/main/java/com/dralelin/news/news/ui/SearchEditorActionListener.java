/*
 * Runs the activity's searchByType when the keyboard's search action fires.
 */
package com.dralelin.news.news.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchNewsResultActivity activity;

    SearchEditorActionListener(SearchNewsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchByType();
            handled = true;
        }
        // True consumes only the search action; for any other action false lets the TextView do
        // its default handling.
        return handled;
    }
}
