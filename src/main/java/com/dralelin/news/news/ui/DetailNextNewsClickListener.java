/*
 * Routes each click, with the clicked view, to NewsDetailActivity.viewonclick, which chooses the
 * action.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailNextNewsClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailNextNewsClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
