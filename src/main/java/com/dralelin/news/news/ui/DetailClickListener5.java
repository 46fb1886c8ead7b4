package com.dralelin.news.news.ui;

import android.view.View;

final class DetailClickListener5
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailClickListener5(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
