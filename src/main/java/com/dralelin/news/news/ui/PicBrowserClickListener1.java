package com.dralelin.news.news.ui;

import android.view.View;

final class PicBrowserClickListener1
    implements android.view.View.OnClickListener
{

    final NewsPicBrowserActivity activity;

    PicBrowserClickListener1(NewsPicBrowserActivity newspicbrowseractivity)
    {
        activity = newspicbrowseractivity;
    }

    public void onClick(View view)
    {
        activity.ViewOnclick(view);
    }
}
