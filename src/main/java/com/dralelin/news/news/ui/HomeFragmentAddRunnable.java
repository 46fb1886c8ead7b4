/*
 * Deferred fragment add. When run, it adds the given fragment under the given tag to the
 * fl_content container of the home activity.
 */
package com.dralelin.news.news.ui;

import android.support.v4.app.Fragment;

import com.dralelin.news.R;

class HomeFragmentAddRunnable
    implements Runnable
{

    final NewsHomeActivity activity;
    final Fragment fragment;
    final String tag;

    HomeFragmentAddRunnable(NewsHomeActivity newshomeactivity, Fragment fragment1, String s)
    {
        activity = newshomeactivity;
        fragment = fragment1;
        tag = s;
    }

    public void run()
    {
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, but the add may then be lost when that state is restored.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment, tag).commitAllowingStateLoss();
    }
}
