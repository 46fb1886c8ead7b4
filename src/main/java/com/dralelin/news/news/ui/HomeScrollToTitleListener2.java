/*
 * Click handler that passes the clicked view to the home activity's clickScrollToTitle.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class HomeScrollToTitleListener2
    implements android.view.View.OnClickListener
{

    final NewsHomeActivity activity;

    HomeScrollToTitleListener2(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onClick(View view)
    {
        activity.clickScrollToTitle(view);
    }
}
