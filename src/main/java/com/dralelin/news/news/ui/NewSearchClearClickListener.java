/*
 * Hands the clicked view to ViewOnclick on the search activity, which handles the click.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class NewSearchClearClickListener implements android.view.View.OnClickListener {
    final NewSearchActivity activity;

    NewSearchClearClickListener(NewSearchActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.ViewOnclick(v);
    }
}
