/*
 * Click handler that starts channel editing on the home fragment through newsChannelEdit.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class HomeFragmentClickListener
    implements android.view.View.OnClickListener
{

    final NewsHomeFragment homeFragment;

    HomeFragmentClickListener(NewsHomeFragment newshomefragment)
    {
        homeFragment = newshomefragment;
    }

    public void onClick(View view)
    {
        homeFragment.newsChannelEdit();
    }
}
