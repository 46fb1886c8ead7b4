package com.dralelin.news.news.ui;

import android.view.View;

final class DetailClickListener7
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailClickListener7(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
