/*
 * Passes clicks and their view straight to NewsDetailActivity.viewonclick, and keeps only the
 * activity reference.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class DetailProcessTagClickListener
    implements android.view.View.OnClickListener
{

    final NewsDetailActivity activity;

    DetailProcessTagClickListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
