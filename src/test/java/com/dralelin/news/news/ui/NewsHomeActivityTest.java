package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.user.ui.SubscribeChannelActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeActivityTest {

    @Test
    public void explore() throws Exception {
        StandInServer.start();
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class,
                SubscribeChannelActivityTest.homeIntentAfterFirstStart()).setup().get();
        NewsHomeFragment f = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("NewsHomeFragment");
        Wait.until(() -> f.tabs.getTabsContainer().getChildCount() > 1);
        for (int i = 0; i < f.tabs.getTabsContainer().getChildCount(); i++) {
            System.out.println("TAB " + f.tabs.getTabsContainer().getChildAt(i));
        }
        for (int k = 0; k < 30; k++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(100); }
        NewsFragment nf = home.getNewsFragment();
        System.out.println("NF " + nf + " lv " + (nf == null ? null : nf.getListView()) + " ad " + (nf == null ? null : ((ListView) nf.getListView().getRefreshableView()).getAdapter()));
        android.widget.HeaderViewListAdapter hv = (android.widget.HeaderViewListAdapter) ((ListView) nf.getListView().getRefreshableView()).getAdapter();
        System.out.println("COUNT " + hv.getCount() + " inner " + hv.getWrappedAdapter() + " " + (hv.getWrappedAdapter() == null ? -1 : hv.getWrappedAdapter().getCount()));
        Wait.until(() -> home.getNewsFragment() != null && home.getNewsFragment().getListView().getRefreshableView() != null
                && ((ListView) home.getNewsFragment().getListView().getRefreshableView()).getAdapter() != null
                && ((ListView) home.getNewsFragment().getListView().getRefreshableView()).getAdapter().getCount() > 2);
        ListView lv = (ListView) home.getNewsFragment().getListView().getRefreshableView();
        System.out.println("ROWS " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) System.out.println("ROW " + lv.getAdapter().getItem(i));
    }
}
