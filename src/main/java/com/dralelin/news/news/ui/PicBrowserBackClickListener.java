/*
 * Passes each click and the clicked view to NewsPicBrowserActivity.ViewOnclick, the same method
 * PicBrowserDownloadClickListener calls, so both listeners end in one handler.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class PicBrowserBackClickListener
    implements android.view.View.OnClickListener
{

    final NewsPicBrowserActivity activity;

    PicBrowserBackClickListener(NewsPicBrowserActivity newspicbrowseractivity)
    {
        activity = newspicbrowseractivity;
    }

    public void onClick(View view)
    {
        activity.ViewOnclick(view);
    }
}
