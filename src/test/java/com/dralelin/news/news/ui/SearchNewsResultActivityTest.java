/*
 * Tests the search results screen for news and for people. open builds SearchNewsResultActivity
 * from an Intent that NewSearchActivityTest.search makes, and keeps the screen and its inner
 * ListView in fields. rows, row and tap then count, read and click data rows by offsetting past
 * the list's header views, so open must run first. The tests cover news paging from 10 to 20 to 28
 * rows, opening an article or a user centre from a row, and the message shown when nothing
 * matches.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserProfile;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsResultActivityTest {

    private SearchNewsResultActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(SearchNewsResultActivity.class, intent).setup().get();
        // getRefreshableView unwraps the pull-to-refresh wrapper to reach the ListView that holds
        // the adapter.
        list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    private int rows() {
        ListAdapter a = list.getAdapter();
        // When a ListView has header or footer views, it wraps its adapter and counts them too, so
        // they are subtracted to leave data rows.
        return a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private Object row(int i) {
        return list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    private Intent tap(int i) {
        int position = list.getHeaderViewsCount() + i;
        // The row view built by getView is passed in, so the click handler receives a real view
        // rather than null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Returns the next started activity's Intent that has not been consumed yet, or null if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newsResultsArePagedAndOpenTheArticle() throws Exception {
        open(NewSearchActivityTest.search(null, "详细报道见正文"));
        assertEquals(10, rows());
        // Each onLoadNext call fetches one more page, and the rows grow 10, 20, then 28: two full
        // pages of 10 and a last page of 8.
        activity.onLoadNext();
        Wait.until(() -> rows() == 20);
        activity.onLoadNext();
        Wait.until(() -> rows() == 28);

        // The first item is read before the tap, so its id can be compared with the extra in the
        // started Intent.
        NewsItem first = (NewsItem) row(0);
        Intent article = tap(0);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(first.getNewsId(), article.getStringExtra(NewsItem.newsIdKey));
    }

    @After
    public void clearActivityStack() {
        // Finishes every screen left in the app's stack, including the home screen one test
        // builds, so tests do not see each other's screens.
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void peopleResultsOpenTheUserCentreAndLeaveArticlesReadable() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(NewsHomeActivity.class).setup();
        // Passing 1 instead of null as the first argument gives people results, read as
        // UserProfile rows, rather than news.
        open(NewSearchActivityTest.search(1, "小"));
        assertEquals(2, rows());
        UserProfile first = (UserProfile) row(0);
        Intent user = tap(0);
        assertEquals(UserCenterv6Activity.class.getName(), user.getComponent().getClassName());
        assertEquals(first.getUserId(), user.getStringExtra("userId"));
        // the results stay in the stack, where an opened article marks itself read
        NewsDetailActivityTest.open("n1003", 1);
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        open(NewSearchActivityTest.search(null, "没有这样的新闻"));
        assertEquals(0, rows());
        // With no rows, the screen reports the no_seacher string through the HUD.
        assertEquals(activity.getString(R.string.no_seacher), Hud.text());
    }
}
