/*
 * Forwards every click, with its view, to NewsDetailActivity.viewonclick, the one handler for
 * these buttons.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailShareClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailShareClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
