/*
 * Relays clicks, with their view, to NewsDetailActivity.viewonclick, and holds only a reference to
 * that activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailEditCommentClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailEditCommentClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
