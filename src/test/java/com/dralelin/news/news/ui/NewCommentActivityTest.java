/*
 * Exercises NewCommentActivity, the flat comment list, against StandInServer: paging at the end of
 * the list, pull-to-refresh, the row popup's copy and reply actions, and voting. open builds the
 * screen through OpenedScreens with type 1 and an article from NewCommentV2ActivityTest.news, then
 * waits until the first page is bound. The helpers count and read comments while skipping the
 * list's header and footer views. destroyScreens in @After tears down every screen started this
 * way, so none outlive a test.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app starts this list; it is opened with the extras its twin CommentActivity gets. */
@RunWith(RobolectricTestRunner.class)
public class NewCommentActivityTest {

    /**
     * Set by open and read by every helper, so each test must call open before using them.
     */
    private NewCommentActivity activity;
    private PullToRefreshListView pull;
    private ListView list;

    @After
    public void destroyScreens() {
        OpenedScreens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Each test starts logged out. Tests that need a user set an id before calling open.
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "");
    }

    private void open(String newsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("news", NewCommentV2ActivityTest.news(newsId));
        activity = OpenedScreens.start(NewCommentActivity.class, intent);
        // listView is read straight from the activity's field. getRefreshableView gives the inner
        // ListView whose adapter holds the Comment2 rows.
        pull = activity.listView;
        list = pull.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && comments() > 0);
    }

    private int comments() {
        // Adapter count minus header and footer views, so a loading footer is not counted as a
        // comment. For example, 11 comments with one header and one footer give a getCount of 13
        // and a result of 11.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private Comment2 comment(int i) {
        // i counts comments only, so the header count is added to turn it into a list position.
        return (Comment2) list.getItemAtPosition(i + list.getHeaderViewsCount());
    }

    /**
     * Selects the comment with this content, lets layout run on the main looper, then searches the
     * attached children for a tv_reply2 (a comment) or tv_reply (a reply) TextView holding that
     * text. Returns null when no laid-out row matches. If the content occurs more than once, the
     * last match is the one selected.
     */
    private View shownRow(String content) {
        for (int p = 0; p < comments(); p++) {
            if (content.equals(comment(p).getContent())) {
                list.setSelection(p + list.getHeaderViewsCount());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.tv_reply2, R.id.tv_reply}) {
                View t = list.getChildAt(i).findViewById(id);
                if (t instanceof TextView && content.equals(((TextView) t).getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheCommentsPagesOnAndRefreshesFromTheTop() throws Exception {
        open("n1003");
        // The first page of n1003 holds 11 comments. An idle scroll at the end loads the next
        // page, bringing the list to 13. A refresh from the top reloads only the first page, so
        // the count goes back to 11 and the refreshing state ends.
        assertEquals(11, comments());
        assertEquals("分析很到位，学习了。", comment(0).getContent());
        CommentActivityTest.scrollToEnd(list);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> comments() == 13);
        assertEquals("债市短期承压，长期看好。", comment(12).getContent());

        pull.startRefresh();
        Wait.until(() -> comments() == 11);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theRowPopupCopiesAndRepliesAndTheReplyShowsItsQuote() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
        open("n1002");
        // Tapping the comment text opens the row popup. After the second tap the test keeps
        // clicking on the same menu object, so the row reuses one popup.
        shownRow("财报不错，继续关注。").findViewById(R.id.tv_reply2).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        shownRow("财报不错，继续关注。").findViewById(R.id.tv_reply2).performClick();
        // The reply action opens a separate input popup. Sending waits first for the points toast
        // and then for the new reply row, whose tv_reply_reply must quote the comment that was
        // replied to.
        menu.getContentView().findViewById(R.id.tv_reply).performClick();
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(menu, box);
        ((EditText) box.getContentView().findViewById(R.id.et_sendmessage)).setText("谢谢关注");
        box.getContentView().findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "积分+1".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> shownRow("谢谢关注") != null);
        assertEquals("财报不错，继续关注。",
                ((TextView) shownRow("谢谢关注").findViewById(R.id.tv_reply_reply)).getText().toString());
    }

    @Test
    public void aVoteIsCountedOnce() throws Exception {
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10002");
        open("n1002");
        View row = shownRow("消费板块确实强势。");
        TextView votes = (TextView) row.findViewById(R.id.tv_voteCount);
        // The count is read before voting. After the success hud and 1000 ms of looper time it
        // must be one higher. A second tap is answered with the already-voted hud.
        int before = Integer.parseInt(votes.getText().toString());
        row.findViewById(R.id.lay_vote).performClick();
        Wait.until(() -> "点赞成功".equals(Hud.text()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(String.valueOf(before + 1), votes.getText().toString());
        row.findViewById(R.id.lay_vote).performClick();
        assertEquals("您已点赞过", Hud.text());
    }
}
