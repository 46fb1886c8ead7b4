package com.dralelin.news.news.ui;

import android.view.View;

final class DetailClickListener2
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailClickListener2(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
