/*
 * Tests a post page of the expert circle through InvitationDetailActivity. open finds the note id
 * by scanning circlePage("10002") for the post text, then stores a user and starts the screen. It
 * waits for the list adapter and lets the rows lay out. replyRow scrolls a reply into view and
 * returns its visible row, or null if it is not yet shown, so Wait.until can retry it. The tests
 * send replies from the bar's popup, praise a reply once, copy it through the row menu, and answer
 * it.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.CommunityComment;
import com.dralelin.news.common.util.SettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A post of the expert circle, opened as the posts tab opens it (extra "noteId"). */
@RunWith(RobolectricTestRunner.class)
public class InvitationDetailActivityTest {

    /**
     * The post text is the key used to find its note id in the circle page.
     */
    private static final String POST = "下周将发布智能手表长测报告。";
    private InvitationDetailActivity activity;
    private ListView list;

    @After
    public void destroyScreens() {
        OpenedScreens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Every test starts with no user id stored.
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "");
    }

    private void open(String userId) throws Exception {
        String noteId = null;
        for (Object o : ExpertCommunityPublishActivityTest.circlePage("10002")) {
            if (POST.equals(((CommunityComment) o).getContent())) {
                // The last post with a matching text wins; if none matches, noteId stays null.
                noteId = ((CommunityComment) o).getNoteId();
            }
        }
        // The user is stored only after the circle page is read and before the screen starts, so
        // the screen sees the chosen user.
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("noteId", noteId);
        activity = OpenedScreens.start(InvitationDetailActivity.class, intent);
        // The screen's pull-to-refresh field is read directly to get the inner ListView.
        list = activity.pullListView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the reply with the given text, scrolled into view. */
    private View replyRow(String content) {
        // Starts one past the header count because that position holds the post itself. Footers
        // are skipped, and setSelection scrolls to the last match.
        for (int p = list.getHeaderViewsCount() + 1; p < list.getCount() - list.getFooterViewsCount(); p++) {
            if (content.equals(((Comment) list.getItemAtPosition(p)).getCommentContent())) {
                list.setSelection(p);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only laid-out children can be searched, so a reply is looked for in both reply text
        // views of each visible row.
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

    private void send(PopupWindow box, String text) {
        ((EditText) box.getContentView().findViewById(R.id.et_sendmessage)).setText(text);
        box.getContentView().findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void showsThePostAndAReplySentFromTheBar() throws Exception {
        open("10001");
        // The first row after the headers is the post, with its text in tv_reply.
        View header = list.getChildAt(list.getHeaderViewsCount());
        assertEquals(POST, ((TextView) header.findViewById(R.id.tv_reply)).getText().toString());
        assertEquals("科技小李", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.tv_comment).performClick();
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The sina share option is hidden in this screen's comment box.
        assertEquals(View.GONE, box.getContentView().findViewById(R.id.check_sina).getVisibility());
        send(box, "期待长测");
        Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> replyRow("期待长测") != null);
        assertTrue(!box.isShowing());
        // The new reply row names the replying user 10001.
        assertEquals("财经老王", ((TextView) replyRow("期待长测").findViewById(R.id.tv_name2)).getText().toString());
    }

    @Test
    public void aReplyIsPraisedOnceCopiedAndAnswered() throws Exception {
        // The reply is written as 10005 and then read as 10002, so the praise below is given to
        // another user's reply.
        open("10005");
        activity.findViewById(R.id.tv_comment).performClick();
        send(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "什么时候出结果？");
        Wait.until(() -> replyRow("什么时候出结果？") != null);

        open("10002");
        // open rebuilt the list, so the row is looked up again in the new screen.
        View row = replyRow("什么时候出结果？");
        row.findViewById(R.id.lay_vote).performClick();
        Wait.until(() -> "点赞成功".equals(Hud.text()));
        // Idling lets the row refresh after the praise before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_voteCount)).getText().toString());
        row.findViewById(R.id.lay_vote).performClick();
        // A second praise on the same reply is refused.
        assertEquals("您已点赞过", Hud.text());

        // The row is looked up again because the list may have re-bound its rows after the praise.
        replyRow("什么时候出结果？").findViewById(R.id.tv_reply2).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.txt_my_msg_copy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("什么时候出结果？", cm.getText().toString());

        replyRow("什么时候出结果？").findViewById(R.id.tv_reply2).performClick();
        menu.getContentView().findViewById(R.id.txt_my_msg_reply).performClick();
        send(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "月底发布");
        Wait.until(() -> replyRow("月底发布") != null);
        View answer = replyRow("月底发布");
        // The answer row quotes the answered reply and its author.
        assertEquals("什么时候出结果？", ((TextView) answer.findViewById(R.id.tv_reply_reply)).getText().toString());
        assertEquals("体育评论员", ((TextView) answer.findViewById(R.id.tv_reply_name)).getText().toString());
    }
}
