package com.dralelin.news.news.ui;

import com.jeremyfeinstein.slidingmenu.lib.k;

class HomeMenuCloseListener
    implements k
{

    final NewsHomeActivity activity;

    HomeMenuCloseListener(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void a()
    {
        activity.hideInput();
        activity.getIvHaspoint().setVisibility(8);
    }
}
