/*
 * Sends every click and its view on to NewsDetailActivity.viewonclick, and keeps no state besides
 * the activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailBackButtonClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailBackButtonClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
