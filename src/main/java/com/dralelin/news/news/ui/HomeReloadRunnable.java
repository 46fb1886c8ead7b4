/*
 * Forces a full reload of the news list on the current pager page. It tags that list "reload_tag"
 * and starts its refresh, and FragmentRefreshRunnable then treats the refresh as a reload.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.ViewPagerUtils;

class HomeReloadRunnable
    implements Runnable
{

    final NewsHomeFragment homeFragment;

    HomeReloadRunnable(NewsHomeFragment newshomefragment)
    {
        homeFragment = newshomefragment;
    }

    public void run()
    {
        // The cast requires the current pager page to be a NewsFragment.
        NewsFragment newsfragment = (NewsFragment)ViewPagerUtils.getCurrentFragment(homeFragment.mViewPager);
        newsfragment.getListView().setTag("reload_tag");
        newsfragment.getListView().startRefresh();
    }
}
