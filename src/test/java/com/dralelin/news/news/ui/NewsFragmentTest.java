/*
 * Drives the news list fragment of the home screen under Robolectric against StandInServer. It
 * first rebuilds the launch path a later start takes: splash, channel service, stored channels,
 * then the home intent. It then checks the hot tab's rows, paging, scroll to top, pull to refresh,
 * tab switching, row taps and a failed load. homeIntentOnLaterStart is the shared entry point and
 * homeOnLaterStart wraps it; NotNetWorkConnectionActivityTest reuses homeOnLaterStart and
 * adapterOf. ActivityStack and the cache directory outlive a single test, so the stack is cleared
 * after each test and the cache is emptied before each launch.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.Wait;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.news.service.uploadchannel.UploadChannelService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /** The home registers itself in the app-wide ActivityStack; a later test must not find this one. */
    @After
    public void clearActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    /**
     * A later start: the splash starts the channel service (type 17), which stores the channel list,
     * and then opens the home.
     */
    static NewsHomeActivity homeOnLaterStart() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the home's fragments
        // exist when the activity is returned.
        return Robolectric.buildActivity(NewsHomeActivity.class, homeIntentOnLaterStart()).setup().get();
    }

    /** A fresh install has no cached lists; the cache directory outlives one test's app. */
    public static void clearCachedLists() {
        // listFiles returns null when the directory does not exist yet, and the loop condition
        // treats that as nothing to delete.
        File[] cached = new File(StoragePaths.seriDir).listFiles();
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
    }

    /**
     * The order matters. The server must answer before the splash runs, and the cache must be
     * empty so the lists come from the server. The services have to be run by hand because
     * Robolectric only records startService calls. The intent the splash sends for the home is
     * returned rather than used, so a caller can change conditions, such as stopping the server,
     * before building the home.
     */
    static Intent homeIntentOnLaterStart() throws Exception {
        StandInServer.start();
        clearCachedLists();
        Application app = RuntimeEnvironment.getApplication();
        SettingsPrefs.setFirstStart(app, true);
        Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        // Drains every recorded service intent but runs only UploadChannelService, with start
        // flags 0 and start id 1; the other services are never run.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (UploadChannelService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(UploadChannelService.class, service).create().startCommand(0, 1);
            }
        }
        // Polls until the channel table has rows, since the home builds its tabs from them.
        Wait.until(() -> new ChannelDao(app).hasChannels());
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // removes what it returns, so the assignment inside the condition keeps the first non-null
        // intent.
        Wait.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static NewsAdapter adapterOf(NewsFragment fragment) {
        // Adding header and footer views makes ListView wrap its adapter in a
        // HeaderViewListAdapter, so the NewsAdapter is unwrapped from it. This returns null until
        // the fragment sets an adapter, and the callers poll on that.
        ListView list = (ListView) fragment.getListView().getRefreshableView();
        return list.getAdapter() == null ? null
                : (NewsAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Snapshot of the adapter's titles in list order, used to compare pages before and after a
     * refresh; it fails if no adapter is set yet.
     */
    static List<String> titles(NewsFragment fragment) {
        List<String> out = new ArrayList<>();
        for (Object o : adapterOf(fragment).getItems()) {
            out.add(((NewsItem) o).getNewsTitle());
        }
        return out;
    }

    @Test
    public void channelTabsShowEachChannelsNewsWithLoadMoreAndPullToRefresh() throws Exception {
        NewsHomeActivity home = homeOnLaterStart();
        NewsHomeFragment tabsPage = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("NewsHomeFragment");
        // More than one tab means the channels from the database have been added after the fixed
        // first tab.
        Wait.until(() -> tabsPage.tabs.getTabsContainer().getChildCount() > 1);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabsPage.tabs.getTabsContainer().getChildCount(); i++) {
            tabNames.add(((TextView) tabsPage.tabs.getTabsContainer().getChildAt(i)).getText().toString());
        }
        assertEquals("热点", tabNames.get(0));
        // One tab per default channel plus the hot tab; for example, 6 default channels give 7
        // tabs.
        assertEquals(new ChannelDao(home).getDefaultChannels().size() + 1, tabNames.size());

        NewsFragment hot = home.getNewsFragment();
        Wait.until(() -> adapterOf(hot) != null && adapterOf(hot).getCount() > 0);
        // The server's first page holds exactly 10 items.
        assertEquals(10, adapterOf(hot).getCount());
        // the rows of a topic's articles (the seed's topics: n1001, n1003, n1008, n1009) show the topic badge
        int topicRows = 0;
        // Row 0 is skipped. Every other row must show the topic badge exactly when its id is one
        // of the seed's topic ids: n1003 matches n100[1389], n1002 does not. The id is passed as
        // the assertion message, so a failing row names itself.
        for (int i = 1; i < adapterOf(hot).getCount(); i++) {
            String id = ((NewsItem) adapterOf(hot).getItem(i)).getNewsId();
            View row = adapterOf(hot).getView(i, null, (ListView) hot.getListView().getRefreshableView());
            assertEquals(id, id.matches("n100[1389]"), row.findViewById(R.id.img_news_topic).getVisibility() == View.VISIBLE);
            topicRows += id.matches("n100[1389]") ? 1 : 0;
        }
        assertTrue(topicRows > 0);

        // load more: the footer asks for the next page
        hot.getListView().getFooterView().performClick();
        // More than 10 items means the second page was appended instead of replacing the first.
        Wait.until(() -> adapterOf(hot).getCount() > 10);
        List<String> firstTwoPages = titles(hot);

        // a tap on the title scrolls the list back to the top
        ListView rows = (ListView) hot.getListView().getRefreshableView();
        // Selects the last row and runs the looper so the selection takes effect, which proves the
        // list is away from the top before the title is tapped.
        rows.setSelection(adapterOf(hot).getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getFirstVisiblePosition() > 0);
        home.findViewById(com.dralelin.news.R.id.title_img).performClick();
        // 400 ms of looper time lets the scroll back to the top finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // at the top: the pull header (0 px high) or the first row comes first
        assertTrue(rows.getFirstVisiblePosition() <= rows.getHeaderViewsCount());

        // pull to refresh: newer news, then the pinned ones on top
        hot.getListView().startRefresh();
        // The pinned items arrive with the refresh, so a pinned item 0 signals that the refresh
        // has finished.
        Wait.until(() -> ((NewsItem) adapterOf(hot).getItem(0)).isTop());
        // A refresh adds to the list: every title from the two earlier pages must still be
        // present.
        assertTrue(titles(hot).containsAll(firstTwoPages));
        assertFalse(hot.getListView().isHeaderShown());

        // another tab loads its own channel when selected
        tabsPage.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        NewsFragment second = home.getNewsFragment();
        Wait.until(() -> adapterOf(second) != null && adapterOf(second).getCount() > 0);
        for (Object o : adapterOf(second).getItems()) {
            // Every item must belong to the selected tab's channel, so no hot-tab items may leak
            // into it.
            assertEquals(second.getNewsType(), ((NewsItem) o).getChannelType());
        }
    }

    @Test
    public void tappingARowOpensTheArticle() throws Exception {
        NewsHomeActivity home = homeOnLaterStart();
        NewsFragment hot = home.getNewsFragment();
        Wait.until(() -> adapterOf(hot) != null && adapterOf(hot).getCount() > 0);
        ListView list = (ListView) hot.getListView().getRefreshableView();
        NewsItem first = (NewsItem) adapterOf(hot).getItem(0);
        // Position 1 is clicked because the pull header holds ListView position 0; the click maps
        // to adapter item 0, which is why first is read at index 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        // Indexed by news type: 1 opens the article page, 2 the picture page and 3 the video page.
        // Index 0 holds null.
        Class<?>[] screens = {null, NewsDetailActivity.class, ImageActivity.class, VideoActivity.class};
        assertEquals(screens[first.getNewsType()].getName(), open.getComponent().getClassName());
        assertEquals(first.getNewsId(), ((NewsItem) open.getSerializableExtra("news")).getNewsId());
        assertEquals("1", open.getStringExtra("isHotDetail"));
    }

    @Test
    public void failedLoadShowsTheNetworkErrorAndTheNextPullReloadsTheList() throws Exception {
        // The channels and the home intent are prepared while the server is up. Only then is it
        // stopped, so that only the home's own list load fails.
        Intent intent = homeIntentOnLaterStart();
        NewsHomeActivity home;
        server.NewsServer.stop();
        try {
            home = Robolectric.buildActivity(NewsHomeActivity.class, intent).setup().get();
            NewsFragment failed = home.getNewsFragment();
            // The list tags itself "reload_tag" when the load fails; the failure is given up to 30
            // s to be reported.
            Wait.until(() -> "reload_tag".equals(failed.getListView().getTag()), 30000);
            assertEquals(home.getString(R.string.network_exception_message), Hud.text());
            assertTrue(((LoadTipsView) failed.getView().findViewById(R.id.load_tips_view)).isTextShown());
        } finally {
            StandInServer.start();
        }
        NewsFragment hot = home.getNewsFragment();
        // With the server back, a pull switches the tag to "rise_tag" within 300 ms, and the list
        // then refills with the 10 items of the first page.
        hot.getListView().startRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("rise_tag", hot.getListView().getTag());
        Wait.until(() -> adapterOf(hot) != null && adapterOf(hot).getCount() == 10);
    }
}
