/*
 * Passes each click, with its view, to NewsDetailActivity.viewonclick, so the activity's one
 * handler decides what happens.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailAddChannelClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailAddChannelClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
