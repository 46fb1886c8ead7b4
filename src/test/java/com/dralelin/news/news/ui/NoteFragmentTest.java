/*
 * Drives the expert column's posts tab under Robolectric, starting from an expert's build of the
 * home screen. openPosts rewrites the application's channel meta-data through reflection, starts
 * the home screen, stores a user id, taps into the column, selects the posts page and waits for
 * the first rows to be laid out. It leaves home, notes and list in fields that rows, row and
 * waitForRowsOnScreen read, so it must run before them. The tests then check the header texts,
 * paging from 10 to 12 rows, opening a post, and the edit button for two users.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.CommunityComment;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.user.ui.SubscribeChannelActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** The posts tab of the expert column, reached from the home screen's left menu of an expert's build. */
@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest {

    private NewsHomeActivity home;
    private NoteFragment notes;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Started before every test so the requests made by the home screen and the column have a
        // server to answer them.
        StandInServer.start();
    }

    @After
    public void clearActivityStack() {
        // Two teardowns run: screens started through OpenedScreens.start are destroyed, and the
        // app's own ActivityStack is emptied, so no home screen from this test is left open for
        // the next.
        OpenedScreens.destroyAll();
        ActivityStack.getInstance().finishAll();
    }

    /**
     * The userId is stored in SettingsPrefs after the home screen is up but before the column
     * opens, and the edit button reads it later.
     */
    private void openPosts(String userId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a build whose channel meta-data names expert 10001 (channel code 1)
        java.lang.reflect.Field info = NewsApplication.class.getDeclaredField("appInfo");
        // appInfo is not public, so setAccessible(true) is needed before reading it. The channel
        // string is written before the home screen starts, because the screen's expert title
        // depends on it.
        info.setAccessible(true);
        ((ApplicationInfo) info.get(app)).metaData.putString("UMENG_CHANNEL", "news_10001_1");
        home = OpenedScreens.start(NewsHomeActivity.class,
                SubscribeChannelActivityTest.homeIntentAfterFirstStart());
        SettingsPrefs.setUserId(app, userId);
        TextView title = (TextView) home.findViewById(R.id.tv_experts);
        // Waits for the expert's column title to load before the tap, so the column row is not
        // tapped before the expert is known.
        Wait.until(() -> title.getText().toString().equals("财经老王专栏"));
        home.findViewById(R.id.rl_specialcolumn).performClick();
        // The cast assumes the tap has already made the column home's current fragment.
        ExpertShowFragment column = (ExpertShowFragment) home.currentFragment;
        // the column is added 300 ms after the tap; its pager then holds the news and the posts tab
        Wait.until(() -> column.mViewPager != null && column.mViewPager.getChildCount() == 2);
        // Page 1 is the posts page, whose fragment getNoteFragment returns.
        column.mViewPager.setCurrentItem(1);
        notes = column.getNoteFragment();
        // The rows live in the ListView inside the pull-to-refresh wrapper, and its header and
        // footer views share its positions.
        list = notes.getListView().getRefreshableView();
        waitForRowsOnScreen(1);
    }

    private int rows() {
        // getCount includes header and footer views, so they are subtracted. For example, 10 posts
        // with one header and one footer give getCount 12 and rows 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Until the reply's rows are in the list and it has laid them out (the first is on screen). */
    private void waitForRowsOnScreen(int count) throws Exception {
        // Rows alone are not enough. The list must also have no pending layout, and its last
        // visible position must reach past the headers, so at least one data row is on screen
        // before anything is clicked or scrolled.
        Wait.until(() -> rows() >= count && !list.isLayoutRequested()
                && list.getLastVisiblePosition() >= list.getHeaderViewsCount());
    }

    private CommunityComment row(int i) {
        // List positions count headers first, so data row i sits at i plus the header count.
        return (CommunityComment) list.getItemAtPosition(i + list.getHeaderViewsCount());
    }

    @Test
    public void showsTheExpertsPostsPagesOnAndOpensAPost() throws Exception {
        openPosts("");
        assertEquals("财经老王的财经圈子", ((TextView) home.findViewById(R.id.tv_experttype)).getText().toString());
        assertEquals("共12条帖子", ((TextView) home.findViewById(R.id.tv_allpost)).getText().toString());
        assertEquals("5人参与", ((TextView) home.findViewById(R.id.tv_alljoin)).getText().toString());
        // The first page holds 10 of the 12 posts that the header announces.
        assertEquals(10, rows());
        assertEquals("王老师，债券基金现在还能买吗？", row(0).getContent());

        PullToRefreshListView pull = notes.getListView();
        // After scrolling to the end, the idle scroll state is passed to the pull-to-refresh
        // wrapper by hand. That callback is what asks for the next page, which adds the remaining
        // 2 posts for 12 in all.
        CommentActivityTest.scrollToEnd(list);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRowsOnScreen(12);
        assertEquals(12, rows());
        assertEquals("记录一下本月的投资计划。", row(11).getContent());

        // performItemClick takes list positions, so the header count is added to reach data row 1.
        // The started Intent must carry that row's noteId.
        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, position, position);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(InvitationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(1).getNoteId(), detail.getStringExtra("noteId"));
    }

    @Test
    public void theEditButtonAsksToLogInFirst() throws Exception {
        openPosts("");
        home.getNewsEditButton().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.findViewById(R.id.btnOk).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dralelin.news.user.ui.LoginActivity", login.getComponent().getClassName());
        assertEquals(10, login.getIntExtra("enterType", 0));
    }

    @Test
    public void theEditButtonOpensPublishingForALoggedInUser() throws Exception {
        // With user 10004 stored, the edit button opens publishing directly, with no login dialog.
        openPosts("10004");
        home.getNewsEditButton().performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpertCommunityPublishActivity.class.getName(), publish.getComponent().getClassName());
        // expertId is the expert named by the channel meta-data, 10001, not the stored user 10004.
        assertEquals("10001", publish.getStringExtra("expertId"));
        assertEquals(1, publish.getIntExtra("type", 0));
    }
}
