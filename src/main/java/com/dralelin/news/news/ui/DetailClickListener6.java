package com.dralelin.news.news.ui;

import android.view.View;

final class DetailClickListener6
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailClickListener6(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
