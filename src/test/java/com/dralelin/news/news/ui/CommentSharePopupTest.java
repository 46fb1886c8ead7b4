/*
 * Robolectric tests for the comment box popup that the tv_comment bar opens on the comment list of
 * article "n1004", with user id 10002 stored in settings. Each test starts with the box already
 * open. The After step closes any box still showing through its cancel button and then destroys
 * the opened screens, so no box carries over into the next test. The tests cover inserting an
 * emoji and seeing it in the reloaded list, refusing empty or over-long text, sharing after a send
 * with the WeChat box ticked, sending from a box reopened after a cancel, and a second screen's
 * box getting its reply after the first screen was closed.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.pull.PullToRefreshExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comment box as the comment list opens it from its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class CommentSharePopupTest {

    /**
     * Both fields are replaced when a test reopens the box or starts a new screen, and closeBox
     * acts on whichever box is current.
     */
    private NewCommentV2Activity activity;
    private PopupWindow box;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The user id is stored before the screen starts, so the screen reads it when it opens.
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentV2Activity.class);
        intent.putExtra("news", NewCommentV2ActivityTest.news("n1004"));
        activity = OpenedScreens.start(NewCommentV2Activity.class, intent);
        // Idling 300 ms lets the work posted on opening run before the box is opened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        box = openBox();
    }

    @After
    public void closeBox() {
        // a box left open stays registered on the event bus and would answer the next test's events: leave none open
        if (box.isShowing()) {
            // Closing through the cancel button runs the box's own cancel handling rather than
            // only dismissing the window.
            view(R.id.btn_cancle).performClick();
        }
        OpenedScreens.destroyAll();
    }

    private PopupWindow openBox() {
        activity.findViewById(R.id.tv_comment).performClick();
        // The box is taken as the latest popup window the application has shown.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    private View view(int id) {
        return box.getContentView().findViewById(id);
    }

    private EditText input() {
        return (EditText) view(R.id.et_sendmessage);
    }

    private ExpandableListView list() {
        // The pull-to-refresh wrapper holds the real ExpandableListView whose adapter the tests
        // read.
        return ((PullToRefreshExpandableListView) activity.findViewById(R.id.expandable_listview)).getRefreshableView();
    }

    @Test
    public void anEmojiFromThePanelIsSentAndShownInTheNextLoad() throws Exception {
        assertEquals(View.GONE, view(R.id.ll_facechoose).getVisibility());
        view(R.id.btn_face).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_facechoose).getVisibility());
        // Idling lets the ViewPager lay out its emoji pages before the grid is searched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewPager pager = (ViewPager) view(R.id.vp_contains);
        GridView grid = null;
        // The first GridView child is used as the emoji page; other pager children are skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof GridView) {
                grid = (GridView) pager.getChildAt(i);
                break;
            }
        }
        input().setText("好消息");
        // Item 0 appends its code after the existing text.
        grid.performItemClick(null, 0, 0);
        assertEquals("好消息[呵呵]", input().getText().toString());
        // 300 minus the 7 characters of "好消息[呵呵]" leaves 293.
        assertEquals("293", ((TextView) view(R.id.tv_count)).getText().toString());

        view(R.id.btn_send).performClick();
        Wait.until(() -> !box.isShowing());
        // the first load (sent on opening) may answer after the send, with the article's earlier comments:
        // wait for the reload that follows the send, which puts the new comment first
        Wait.until(() -> list().getExpandableListAdapter() != null && "好消息[呵呵]".equals(
                ((com.dralelin.news.common.model.Comment2) list().getExpandableListAdapter().getChild(0, 0)).getContent()));
    }

    @Test
    public void anEmptyOrTooLongCommentIsRefused() throws Exception {
        // Text made only of spaces counts as empty.
        input().setText("   ");
        view(R.id.btn_send).performClick();
        assertEquals("评论内容不能为空", Hud.text());

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 301; i++) {
            text.append('字');
        }
        input().setText(text);
        // The length warning appears as soon as the text is set, before any send.
        assertEquals("评论不能超过300个字", Hud.text());
        assertEquals("1", ((TextView) view(R.id.tv_count)).getText().toString());
        // Recorded toasts are cleared so that the same message seen again must come from the send
        // tap.
        ShadowToast.reset();
        view(R.id.btn_send).performClick();
        assertEquals("评论不能超过300个字", Hud.text());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(box.isShowing());
        // After the refused send the box stays open and the list still has no adapter.
        assertEquals(null, list().getExpandableListAdapter());
    }

    @Test
    public void aTickedWechatBoxSharesTheArticleAfterTheComment() throws Exception {
        view(R.id.check_wechat).performClick();
        // Ticking the box stores the WeChat share setting at once.
        assertTrue(SettingsPrefs.isShareWechat(activity));
        input().setText("值得转给朋友看看");
        view(R.id.btn_send).performClick();
        Wait.until(() -> !box.isShowing());
        // The prefix match lets the share message carry more text after its opening words.
        Wait.until(() -> String.valueOf(Hud.text()).startsWith("分享成功"));
    }

    @Test
    public void aBoxCancelledOnceStillClosesWhenItsCommentIsSent() throws Exception {
        // After the cancel, openBox shows a fresh popup, and the test sends from that one.
        view(R.id.btn_cancle).performClick();
        assertFalse(box.isShowing());
        box = openBox();
        input().setText("第二次打开再发送");
        view(R.id.btn_send).performClick();
        // The reload after the send fills the list, and the reopened box must still close.
        Wait.until(() -> list().getExpandableListAdapter() != null);
        Wait.until(() -> !box.isShowing());
    }

    @Test
    public void aBoxLeftOpenOnAClosedScreenLetsTheNextScreensBoxGetItsReply() throws Exception {
        // The first box is kept, and it stays open while its screen is destroyed.
        PopupWindow left = box;
        OpenedScreens.destroyAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentV2Activity.class);
        intent.putExtra("news", NewCommentV2ActivityTest.news("n1004"));
        activity = OpenedScreens.start(NewCommentV2Activity.class, intent);
        box = openBox();
        input().setText("换个页面再发送");
        view(R.id.btn_send).performClick();
        Wait.until(() -> !box.isShowing());
        // The latest dialog must not still be showing once the new box has its reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The old box is dismissed here because closeBox only looks at the current box.
        left.dismiss();
    }
}
