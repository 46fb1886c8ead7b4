/*
 * Hands each click, with the clicked view, to NewsDetailActivity.viewonclick, and holds no other
 * state.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailWebsiteClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailWebsiteClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
