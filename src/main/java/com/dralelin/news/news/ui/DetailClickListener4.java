package com.dralelin.news.news.ui;

import android.view.View;

final class DetailClickListener4
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailClickListener4(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
