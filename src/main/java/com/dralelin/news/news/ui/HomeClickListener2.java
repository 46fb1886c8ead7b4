/*
 * Click handler that closes the sliding menu by showing the home activity's content.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class HomeClickListener2
    implements android.view.View.OnClickListener
{

    final NewsHomeActivity activity;

    HomeClickListener2(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onClick(View view)
    {
        activity.getSlidingMenu().showContent();
    }
}
