/*
 * Tests the comment list screen against StandInServer's comments: the article header, paging at
 * the end of the list, the "your comment" line for a given comment id, copying, following and
 * replying. open starts the screen with the same extras the user screens send and waits until the
 * first page is bound. shownRow then brings a row with the given text on screen, so its buttons
 * can be clicked as a user would. Tests that need a logged-in user set the user id before open,
 * because the screen reads it when it loads. OpenedScreens closes every screen after each test.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private CommentActivity activity;
    private PullToRefreshListView pull;
    private ListView list;

    @After
    public void destroyScreens() {
        OpenedScreens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the app keeps the user id in its database too, which outlives one test: start logged out
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "");
    }

    /** Opens the list as the user screens do: "type", the article, and the comment the notice is about. */
    private void open(String newsId, String title, String commentId) throws Exception {
        NewsItem news = NewCommentV2ActivityTest.news(newsId);
        news.setTitle(title);
        news.setSource("本地新闻社");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("news", news);
        intent.putExtra("commentId", commentId);
        activity = OpenedScreens.start(CommentActivity.class, intent);
        pull = (PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview);
        list = pull.getRefreshableView();
        // The adapter exists only after the first page arrives; idling afterwards lets the list
        // lay out its rows.
        Wait.until(() -> activity.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int position) {
        return activity.adapter.getComment(position).getContent();
    }

    /** Scrolls the list as a finger would, until its last row shows. */
    static void scrollToEnd(AbsListView list) {
        // At most 50 half-screen scrolls, each followed by idle so the list lays out the newly
        // shown rows; a list that never reaches its end still stops.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row on screen showing the given comment text, scrolled into view. */
    private View shownRow(String content) {
        for (int p = 0; p < activity.adapter.getCount(); p++) {
            if (content.equals(text(p))) {
                // List positions count header views, so the adapter position is shifted by the
                // header count; with duplicate texts the last match is the one selected.
                list.setSelection(p + list.getHeaderViewsCount());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows attached to the list are searched; null means no row showing that text is on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.txt_comment_content);
            if (t != null && content.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsTheSourceYourCommentAndTheNextPageAtTheEnd() throws Exception {
        open("n1003", "利率决议后债市走势分析", null);
        View header = activity.findViewById(R.id.source_lay);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("利率决议后债市走势分析", ((TextView) activity.findViewById(R.id.news_title)).getText().toString());
        assertEquals("来自本地新闻社", ((TextView) activity.findViewById(R.id.news_source)).getText().toString());
        // The first page holds 11 comments.
        assertEquals(11, activity.adapter.getCount());
        assertEquals("分析很到位，学习了。", text(0));
        assertEquals("关注后续政策。", text(1));
        // Comment 5's id and text are kept so the screen can be reopened about that comment later.
        String quoted = activity.adapter.getComment(5).getCommentId();
        String quotedText = text(5);

        scrollToEnd(list);
        // The scroll helper does not notify the pull view's scroll listener, so the idle state is
        // reported directly; that triggers the next page's load, which brings the count to 13.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> activity.adapter.getCount() == 13);
        assertEquals("债市短期承压，长期看好。", text(12));

        // Reopening with a comment id shows that comment's text under the "your comment" label.
        open("n1003", "利率决议后债市走势分析", quoted);
        assertEquals("您的评论：", ((TextView) activity.findViewById(R.id.my_comment)).getText().toString());
        assertEquals(quotedText, ((TextView) activity.findViewById(R.id.my_comment_count)).getText().toString());
    }

    @Test
    public void aLongPressCopiesTheComment() throws Exception {
        open("n1011", "", null);
        View row = shownRow("主队加油！");
        int position = list.getPositionForView(row);
        // The long-click listener is called directly, with the position the list reports for the
        // shown row, as a long press on it would call it.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("复制该条评论", shadowOf(dialog).getItems()[0].toString());
        shadowOf(dialog).clickOnItem(0);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("主队加油！", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void followingTheCommenterIsStoredAndHidesTheButton() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10005");
        open("n1011", "", null);
        View follow = shownRow("主队加油！").findViewById(R.id.lay_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Wait.until(() -> "关注成功".equals(Hud.text()));

        // Reopening reloads the comments from the server, so the hidden button shows the follow
        // was stored there, not only on screen.
        open("n1011", "", null);
        assertEquals(View.GONE, shownRow("主队加油！").findViewById(R.id.lay_attention).getVisibility());
    }

    @Test
    public void followingWithoutLoginAsksToLogIn() throws Exception {
        open("n1011", "", null);
        shownRow("主队加油！").findViewById(R.id.lay_attention).performClick();
        assertEquals("登录后可关注", Hud.text());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dralelin.news.user.ui.LoginActivity", login.getComponent().getClassName());
        // enterType 7 tells the login screen where the request came from.
        assertEquals(7, login.getIntExtra("enterType", 0));
    }

    @Test
    public void aReplyIsSentToTheCommenterAndAddedToTheList() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10004");
        open("n1011", "", null);
        shownRow("主队加油！").findViewById(R.id.lay_comment).performClick();
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        EditText input = (EditText) box.getContentView().findViewById(R.id.et_sendmessage);
        // The reply box opens prefilled with the commenter's name after an @ and a tab.
        assertEquals("@球迷阿强\t", input.getText().toString());
        input.append("一起加油");
        box.getContentView().findViewById(R.id.btn_send).performClick();
        // && binds tighter than ||: the wait ends when the reply's row is on screen, or when the
        // adapter's last comment is the reply.
        Wait.until(() -> shownRow("一起加油") != null || activity.adapter.getCount() > 0
                && "一起加油".equals(text(activity.adapter.getCount() - 1)));
        assertTrue(!box.isShowing());
        // The added reply carries the text of the comment it answers.
        assertEquals("主队加油！", activity.adapter.getComment(activity.adapter.getCount() - 1).getReplyCommentContent());
    }
}
