/*
 * Click handler that opens the home activity's left sliding menu.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class HomeLoadListener1
    implements android.view.View.OnClickListener
{

    final NewsHomeActivity activity;

    HomeLoadListener1(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onClick(View view)
    {
        activity.openLeftMenu();
    }
}
