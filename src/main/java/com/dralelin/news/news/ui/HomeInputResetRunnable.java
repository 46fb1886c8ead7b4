/*
 * Clears the home activity's exitPending flag when run, which ends the pending-exit window.
 */
package com.dralelin.news.news.ui;

class HomeInputResetRunnable
    implements Runnable
{

    final NewsHomeActivity activity;

    HomeInputResetRunnable(NewsHomeActivity newshomeactivity)
    {
        activity = newshomeactivity;
    }

    public void run()
    {
        activity.exitPending = false;
    }
}
