/*
 * Delegates every click, with its view, to NewsDetailActivity.viewonclick, and does nothing else
 * itself.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailFooterBackClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailFooterBackClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
