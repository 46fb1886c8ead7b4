/*
 * Exercises NewCommentV2Activity, which shows comments in an expandable list with a hot group and
 * a newest group, against StandInServer. setUp starts each test logged out and stores the bundled
 * channels. open builds the screen through OpenedScreens with the article from news and waits for
 * the expandable adapter. The helpers read groups and rows straight from the adapter (count,
 * groupTitle, row, lastGroup) or from the laid-out children (shownRow, visibleRow). The tests
 * cover paging, a single load when the end is reached twice, commenting from the bar, the row
 * popup's copy, forward and reply actions, and voting.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.pull.PullToRefreshExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewCommentV2ActivityTest {

    /**
     * Set by open; every helper reads list, so open must run first.
     */
    private NewCommentV2Activity activity;
    private PullToRefreshExpandableListView pull;
    private ExpandableListView list;

    @After
    public void destroyScreens() {
        OpenedScreens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the app keeps the user id in its database too, which outlives one test: start logged out
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "");
        // the channels the app's start-up sync stores, which give a commenter's channel badge
        NewsDetailActivityTest.storeChannels();
    }

    /** The article as NewsDetailActivity hands it on (extra "news", as the server described it). */
    static NewsItem news(String id) {
        // Both the news id and the original id are the given id, channel and news type are 1, and
        // the article URL is page/news_<id>.html under the app's server base URL.
        // NewCommentActivityTest builds its article here too.
        NewsItem n = new NewsItem();
        n.setNewsId(id);
        n.setOriginalNewsId(id);
        n.setChannelType(1);
        n.setNewsType(1);
        n.setNewsUrl(RuntimeEnvironment.getApplication().getString(R.string.server_base_url) + "page/news_" + id + ".html");
        return n;
    }

    private void open(String newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentV2Activity.class);
        intent.putExtra("news", news(newsId));
        intent.putExtra("number", 0);
        activity = OpenedScreens.start(NewCommentV2Activity.class, intent);
        // The pull view is looked up by id, and its refreshable view is the ExpandableListView the
        // helpers read.
        pull = (PullToRefreshExpandableListView) activity.findViewById(R.id.expandable_listview);
        list = pull.getRefreshableView();
        Wait.until(() -> list.getExpandableListAdapter() != null);
    }

    /**
     * Counts the children the adapter reports for the group, including rows that are not laid out
     * on screen.
     */
    private int count(int group) {
        return list.getExpandableListAdapter().getChildrenCount(group);
    }

    private String groupTitle(int group) {
        // Builds a fresh group view from the adapter with no convert view instead of reading one
        // from the screen, so it works for groups scrolled out of view. row does the same for a
        // child.
        View v = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    private View row(int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void showsHotAndNewGroupsAndLoadsTheNextPageAtTheEnd() throws Exception {
        open("n1003");
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // For n1003 there are two groups: one hot comment and a first page of 10 newest. The idle
        // scroll at the end loads the next page into the newest group only, taking it from 10 to
        // 12, while the hot group stays at 1.
        assertEquals(2, a.getGroupCount());
        assertEquals("最热评论", groupTitle(0));
        assertEquals("最新评论", groupTitle(1));
        assertEquals(1, count(0));
        assertEquals("分析很到位，学习了。", ((TextView) row(0, 0).findViewById(R.id.tv_reply2)).getText().toString());
        assertEquals(10, count(1));
        assertEquals("关注后续政策。", ((TextView) row(1, 0).findViewById(R.id.tv_reply2)).getText().toString());

        CommentActivityTest.scrollToEnd(list);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> count(1) == 12);
        assertEquals("债市短期承压，长期看好。", ((TextView) row(1, 11).findViewById(R.id.tv_reply2)).getText().toString());
        assertEquals(1, count(0));
    }

    @Test
    public void stoppingTwiceAtTheEndLoadsTheNextPageOnce() throws Exception {
        open("n1003");
        CommentActivityTest.scrollToEnd(list);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two idle events at the end must start only one load. Once the count reaches 12, the loop
        // gives the main looper and background threads about a second (20 rounds of 50 ms looper
        // time plus a 20 ms sleep) for any second page to arrive, and the count must still be 12.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> count(1) >= 12);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(12, count(1));
    }

    @Test
    public void aCommentSentFromTheBarAppearsInTheReloadedListWithThePointsToast() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10004");
        open("n1002");
        // tv_comment in the bottom bar opens the input popup. After sending, the test waits for
        // the points toast, then for the first row of the last group to hold the new text, and the
        // popup must then be closed.
        activity.findViewById(R.id.tv_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_sendmessage)).setText("新评论一条 v2");
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "积分+1".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // until the reload answers, the first row may be another test's reply, which has no tv_reply2
        Wait.until(() -> row(lastGroup(), 0).findViewById(R.id.tv_reply2) != null && "新评论一条 v2".equals(
                ((TextView) row(lastGroup(), 0).findViewById(R.id.tv_reply2)).getText().toString()));
        assertTrue(!popup.isShowing());
    }

    /** The row on screen whose comment text (tv_reply2, or tv_reply for a reply) is the given one. */
    private View shownRow(String text) {
        // Looks on screen first. Only if nothing matches does it walk every group and child in
        // adapter order, select the first child with matching content (expanding its group) and
        // look again. Returns null if no comment has the text.
        View row = visibleRow(text);
        // newer comments (other tests' replies) may push the row below the screen: then scroll to it
        for (int g = 0; row == null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; row == null && c < count(g); c++) {
                if (text.equals(((com.dralelin.news.common.model.Comment2) list.getExpandableListAdapter().getChild(g, c)).getContent())) {
                    list.setSelectedChild(g, c, true);
                    row = visibleRow(text);
                }
            }
        }
        return row;
    }

    private View visibleRow(String text) {
        // Lets pending layout run on the main looper first, so the children reflect the latest
        // selection or reload. Returns the first child whose tv_reply2 or tv_reply text matches,
        // or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[] {R.id.tv_reply2, R.id.tv_reply}) {
                View t = row.findViewById(id);
                if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theCommentPopupCopiesRepliesAndForwards() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10003");
        open("n1006");
        View row = shownRow("期待新芯片的表现！");
        row.findViewById(R.id.tv_reply2).performClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copy action must put the exact comment text on the system clipboard, not only show
        // the toast.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("期待新芯片的表现！", cm.getText().toString());

        // The row is tapped again to reopen the popup before each action, and the actions are
        // clicked on the first menu object.
        shownRow("期待新芯片的表现！").findViewById(R.id.tv_reply2).performClick();
        menu.getContentView().findViewById(R.id.tv_forward).performClick();
        // Forward opens an AlertDialog sheet, fetched as Robolectric's latest dialog, which is
        // dismissed before the reply step.
        android.app.AlertDialog sheet = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sheet.isShowing());
        sheet.dismiss();

        shownRow("期待新芯片的表现！").findViewById(R.id.tv_reply2).performClick();
        menu.getContentView().findViewById(R.id.tv_reply).performClick();
        PopupWindow box = latestPopup();
        assertNotSame(menu, box);
        assertTrue(box.isShowing());
        ((EditText) box.getContentView().findViewById(R.id.et_sendmessage)).setText("同感，一起期待");
        box.getContentView().findViewById(R.id.btn_send).performClick();
        // The reply row carries the quoted comment in tv_reply_reply and the replier's name, as
        // the server holds it for user 10003, in tv_reply_name.
        Wait.until(() -> shownRow("同感，一起期待") != null);
        View reply = shownRow("同感，一起期待");
        assertEquals("期待新芯片的表现！", ((TextView) reply.findViewById(R.id.tv_reply_reply)).getText().toString());
        assertEquals("读者小张", ((TextView) reply.findViewById(R.id.tv_reply_name)).getText().toString());
    }

    @Test
    public void aVoteCountsOnceWithItsAnimation() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10005");
        open("n1011");
        View row = shownRow("主队加油！");
        TextView votes = (TextView) row.findViewById(R.id.tv_voteCount);
        // Tapping lay_vote shows tv_one while the vote animation runs. After 1000 ms of looper
        // time, tv_one is gone and the count is one higher. A second tap gives the already-voted
        // hud.
        int before = Integer.parseInt(votes.getText().toString());
        row.findViewById(R.id.lay_vote).performClick();
        Wait.until(() -> "点赞成功".equals(Hud.text()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_one).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(String.valueOf(before + 1), votes.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_one).getVisibility());

        row.findViewById(R.id.lay_vote).performClick();
        assertEquals("您已点赞过", Hud.text());
    }

    /**
     * Index of the last group; with the hot and newest groups that is 1, the newest comments.
     */
    private int lastGroup() {
        return list.getExpandableListAdapter().getGroupCount() - 1;
    }
}
