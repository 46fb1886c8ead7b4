/*
 * Starts a search when the keyboard's search action fires on the search field. Other editor
 * actions do nothing, and false is returned in every case, so the event is not marked as handled.
 */
package com.dralelin.news.news.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NewSearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final NewSearchActivity activity;

    NewSearchEditorActionListener(NewSearchActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyevent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
        }
        return false;
    }
}
