package com.dralelin.news.news.ui;

import android.view.View;

final class HomeClickListener1
    implements android.view.View.OnClickListener
{

    final NewsHomeActivity activity;

    HomeClickListener1(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onClick(View view)
    {
        activity.searchButton();
    }
}
