/*
 * Forwards every click on the view it is attached to into NewsHomeActivity.searchButton, keeping
 * the activity for as long as the listener lives.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class HomeSearchClickListener
    implements android.view.View.OnClickListener
{

    final NewsHomeActivity activity;

    HomeSearchClickListener(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onClick(View view)
    {
        activity.searchButton();
    }
}
