/*
 * Called when the sliding menu finishes opening. It hides the soft input and hides the view
 * returned by getIvHaspoint.
 */
package com.dralelin.news.news.ui;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class HomeMenuCloseListener
    implements SlidingMenu.OnOpenedListener
{

    final NewsHomeActivity activity;

    HomeMenuCloseListener(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void onOpened()
    {
        activity.hideInput();
        activity.getIvHaspoint().setVisibility(android.view.View.GONE);
    }
}
