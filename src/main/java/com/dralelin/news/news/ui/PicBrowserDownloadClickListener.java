/*
 * Hands each click, with its view, to NewsPicBrowserActivity.ViewOnclick;
 * PicBrowserBackClickListener does the same, so the view passed is what differs between them.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class PicBrowserDownloadClickListener
    implements android.view.View.OnClickListener
{

    final NewsPicBrowserActivity activity;

    PicBrowserDownloadClickListener(NewsPicBrowserActivity newspicbrowseractivity)
    {
        activity = newspicbrowseractivity;
    }

    public void onClick(View view)
    {
        activity.ViewOnclick(view);
    }
}
