/*
 * Forwards clicks to the search activity's shared ViewOnclick method, passing the clicked view
 * along.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class NewSearchSubmitClickListener implements android.view.View.OnClickListener {
    final NewSearchActivity activity;

    NewSearchSubmitClickListener(NewSearchActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.ViewOnclick(v);
    }
}
