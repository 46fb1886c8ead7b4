/*
 * Click handler that passes the clicked view to clickScrollToTitle on the home activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class HomeScrollToTitleListener1
    implements android.view.View.OnClickListener
{

    final NewsHomeActivity activity;

    HomeScrollToTitleListener1(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onClick(View view)
    {
        activity.clickScrollToTitle(view);
    }
}
