/*
 * Uses the sliding left menu of NewsHomeActivity to switch between sections. tap opens the menu,
 * clicks an entry and runs the looper for 1100 ms. rowsOf reads the news adapter of a
 * HOTNewsFragment's list, or null before it is set. The tests move from hot news to the data show
 * and back home, and check that back from a section returns home instead of finishing.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.user.ui.SubscribeChannelActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {

    @After
    public void clearActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    private static NewsAdapter rowsOf(HOTNewsFragment page) {
        ListView list = (ListView) page.getRefreshListView().getRefreshableView();
        // The list adapter is a HeaderViewListAdapter, so the NewsAdapter is taken from inside it;
        // the cast fails if the list has no header or footer wrapper.
        return list.getAdapter() == null ? null
                : (NewsAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void tap(NewsHomeActivity home, int id) {
        // The menu is shown first so the entry is opened as a user would reach it.
        home.getSlidingMenu().showMenu();
        home.findViewById(id).performClick();
        // Idling 1100 ms lets the section switch and closing the menu finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void leftMenuOpensHotListDataShowAndBackHome() throws Exception {
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class,
                SubscribeChannelActivityTest.homeIntentAfterFirstStart()).setup().get();

        tap(home, R.id.rl_hot);
        assertTrue(!home.getSlidingMenu().isMenuShowing());
        HOTNewsFragment hot = home.getHotNewsFragment();
        Wait.until(() -> rowsOf(hot) != null && rowsOf(hot).getCount() > 0);
        // Every row of the hot section belongs to channel type 5.
        for (Object o : rowsOf(hot).getItems()) {
            assertEquals(5, ((NewsItem) o).getChannelType());
        }

        tap(home, R.id.rl_date);
        // Opening the data show discards the hot section's fragment.
        assertNull(home.getHotNewsFragment());
        HostDataShowFragment dataShow = home.getHostDataShowFragment();
        assertEquals("数据秀", ((TextView) home.findViewById(R.id.title_tv_home)).getText().toString());
        Wait.until(() -> dataShow.tabs.getTabsContainer().getChildCount() > 0
                && dataShow.getHotNewsFragment() != null && rowsOf(dataShow.getHotNewsFragment()) != null);
        HOTNewsFragment firstTab = dataShow.getHotNewsFragment();
        // The data show's first tab lists with searchType 3.
        assertEquals(3, firstTab.getArguments().getInt("searchType"));

        tap(home, R.id.rl_homepage);
        // The home entry clears both the current section and the data show.
        assertNull(home.currentFragment);
        assertNull(home.getHostDataShowFragment());
    }

    @Test
    public void backDropsTheSectionAndReselectsTheHomeEntry() throws Exception {
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class,
                SubscribeChannelActivityTest.homeIntentAfterFirstStart()).setup().get();
        tap(home, R.id.rl_funny);
        Fragment page = home.currentFragment;
        // The entry opens a section with channelType 6.
        assertEquals(6, page.getArguments().getInt("channelType"));
        // Back from a section drops it and returns home, leaving the activity open.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.currentFragment);
        assertNull(home.getHotNewsFragment());
        assertTrue(!home.isFinishing());
    }
}
