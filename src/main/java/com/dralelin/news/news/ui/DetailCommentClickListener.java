/*
 * Forwards each click, with the clicked view, to NewsDetailActivity.viewonclick, where the actual
 * handling lives.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailCommentClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailCommentClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
