/*
 * Relays clicks to the search activity's ViewOnclick dispatcher, passing the clicked view.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class NewSearchBackClickListener implements android.view.View.OnClickListener {
    final NewSearchActivity activity;

    NewSearchBackClickListener(NewSearchActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.ViewOnclick(v);
    }
}
