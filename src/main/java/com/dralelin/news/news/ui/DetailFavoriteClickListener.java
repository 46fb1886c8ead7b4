/*
 * Hands each click and its view to NewsDetailActivity.viewonclick, the activity's shared click
 * handler.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailFavoriteClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailFavoriteClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
