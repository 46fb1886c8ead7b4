/*
 * Robolectric tests for MyMessageActivity's three lists: private conversations (type 1), replies
 * (type 2) and praises (type 3). Each test signs a user in with SignIn.as and may first create
 * data through UserRequester or NewsApi as another user. It then opens the screen with open and
 * polls with Wait.until until the pull-to-refresh ListView's adapter holds rows. Assertions work
 * on rows built with getView and on what clicks leave behind: queued activity intents, popups,
 * clipboard text, toasts and Hud text. List positions include two leading header positions, so the
 * first data row is position 2.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.event.ResultResponse;
import com.dralelin.news.common.model.MessageInfo;
import com.dralelin.news.news.ui.CommentSharePopup;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request2.PrivateMessageParams;
import com.dralelin.news.user.account.UserRequester;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * setup() runs create, start and resume, so the list load is already under way when the
     * activity is returned; callers still have to wait for the adapter.
     */
    static MyMessageActivity open(int messageType) {
        // MessagesActivity starts the list with the extra messageType.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("messageType", messageType);
        return Robolectric.buildActivity(MyMessageActivity.class, i).setup().get();
    }

    /**
     * Joins the texts of all visible TextViews under v in depth-first order into one list string,
     * for example "[Name, Hello]". The result serves both as the assertion message and as the text
     * searched by contains.
     */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    /**
     * Only TextViews are checked for visibility; a hidden ViewGroup is still walked, so visible
     * TextViews inside it are still collected.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void privateMessageContactsOpenTheirChat() throws Exception {
        SignIn.as("13800000001", "10001");
        MyMessageActivity a = open(1);
        ListView list = (ListView) a.mListView.getRefreshableView();
        // More than two entries means at least one conversation exists beyond the two header
        // positions.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("我的私信", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        int pos = 2;
        // Building the row with getView gives a view whose texts can be checked before the click,
        // without relying on the ListView laying out children.
        View row = list.getAdapter().getView(pos, null, list);
        assertTrue(texts(row), texts(row).contains("读者小张"));
        // performItemClick routes to the list's item click listener with the position and an id
        // equal to it. That listener should queue the ChatActivity intent read next.
        list.performItemClick(row, pos, pos);
        // getNextStartedActivity removes the intent from the queue, so a second call would not
        // return it again.
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004", chat.getStringExtra("targetUserId"));
        assertEquals("读者小张", chat.getStringExtra("targetUserName"));
        assertNotNull(chat.getStringExtra("infoId"));
    }

    @Test
    public void tappingTheUnreadReadSeparatorOpensNothing() throws Exception {
        SignIn.as("13800000001", "10001");
        // A sent message gives a read conversation; a newer one received gives an unread one above it,
        // and the separator between.
        final int[] done = {0};
        // Replies arrive on the main looper and only bump a counter; the one-element array lets
        // the anonymous handler and the lambdas share a mutable count.
        UserRequester requester = new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0]++;
            }
        });
        String[][] messages = {{"10001", "10002", "李老师好"}, {"10004", "10001", "你好"}};
        for (String[] m : messages) {
            PrivateMessageParams p = new PrivateMessageParams();
            p.setUserId(m[0]);
            p.setReceiveUserId(m[1]);
            p.setContent(m[2]);
            // before is taken per message, so each send waits for its own reply. This keeps the
            // sent message older than the received one, which the read/unread ordering depends on.
            int before = done[0];
            requester.sendPrivateMessage(p, -1);
            Wait.until(() -> done[0] == before + 1);
        }
        MyMessageActivity a = open(1);
        ListView list = (ListView) a.mListView.getRefreshableView();
        // More than four entries means two header positions plus at least the read row, the
        // separator and the unread row.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
        // the screen counts its rows from position 2
        Adapter rowsOfMessages = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Finds the separator's index in the wrapped adapter: the first item whose messageType is
        // 3.
        int separator = 0;
        while (((MessageInfo) rowsOfMessages.getItem(separator)).messageType != 3) {
            separator++;
        }
        // The list position is the wrapped index plus 2. For a separator at wrapped index 1, the
        // separator is clicked at position 3 and must start nothing, and the row below is clicked
        // at position 4.
        list.performItemClick(list.getAdapter().getView(separator + 2, null, list), separator + 2, separator + 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(list.getAdapter().getView(separator + 3, null, list), separator + 3, separator + 3);
        // The row after the separator is wrapped index separator + 1, and the chat it opens must
        // target that row's userId.
        assertEquals(((MessageInfo) rowsOfMessages.getItem(separator + 1)).userId,
                shadowOf(a).getNextStartedActivity().getStringExtra("targetUserId"));
    }

    /**
     * EventBus delivers ResultResponse posts to the public onEventMainThread method on the main
     * thread. response stays null until one arrives.
     */
    public static class Praised {
        ResultResponse response;

        public void onEventMainThread(ResultResponse r) {
            response = r;
        }
    }

    /** The signed-in user praises a comment (MyMessageAdapter's vote request). */
    static void praise(String newsId, String commentId) throws Exception {
        // Registering before the request ensures the response is not posted before anyone listens.
        // Unregistering afterwards keeps later tests' responses out of this subscriber.
        Praised praised = new Praised();
        EventBus.getDefault().register(praised);
        new NewsApi(RuntimeEnvironment.getApplication(), null).submitCommentReport(newsId, commentId, 1, 1);
        Wait.until(() -> praised.response != null);
        EventBus.getDefault().unregister(praised);
    }

    /** 读者小张 praises 球迷阿强's comment c1001 on n1002; then 球迷阿强 logs in. */
    private static MyMessageActivity praisesOfAqiang() throws Exception {
        // User 10004 praises the comment first, then the session switches to 10003, so the type-3
        // list is fetched for 10003.
        SignIn.as("13800000004", "10004");
        praise("n1002", "c1001");
        SignIn.as("13800000003", "10003");
        MyMessageActivity a = open(3);
        ListView list = (ListView) a.mListView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return a;
    }

    @Test
    public void praisesOfMyCommentsAreListed() throws Exception {
        MyMessageActivity a = praisesOfAqiang();
        ListView list = (ListView) a.mListView.getRefreshableView();
        assertEquals("赞我的", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        // Position 2 is the first praise row, holding the praiser's name and the praised comment
        // text.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("读者小张", ((TextView) row.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("财报不错，继续关注。", ((TextView) row.findViewById(R.id.txt_other_comment_content)).getText().toString());
    }

    @Test
    public void rowCopiesOpensItsUserAndArticleAndVotesOnce() throws Exception {
        MyMessageActivity a = praisesOfAqiang();
        ListView list = (ListView) a.mListView.getRefreshableView();
        View row = list.getAdapter().getView(2, null, list);

        // Tapping the comment text opens a popup menu, which the application's shadow reports as
        // the latest PopupWindow.
        row.findViewById(R.id.txt_other_comment_content).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.txt_my_msg_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("财报不错，继续关注。", cm.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.avatar_img).performClick();
        // The avatar opens the user centre for a result, so it appears in the for-result queue
        // with request code 102 rather than in the plain started-activity queue.
        ShadowActivity.IntentForResult user = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserCenterv6Activity.class.getName(), user.intent.getComponent().getClassName());
        assertEquals("10004", user.intent.getStringExtra("userId"));
        assertEquals(102, user.requestCode);

        row.findViewById(R.id.txt_news_title).performClick();
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n1002", news.getStringExtra("newsId"));

        TextView count = (TextView) row.findViewById(R.id.tv_voteCount);
        // The count is read from the row before voting. If it shows 3, the row must show "4" once
        // the vote succeeds.
        int before = Integer.parseInt(count.getText().toString());
        row.findViewById(R.id.lay_vote).performClick();
        Wait.until(() -> "点赞成功".equals(Hud.text()));
        // The count update runs later on the main looper, so one second of looper time is advanced
        // before the text is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        row.findViewById(R.id.lay_vote).performClick();
        // No Wait here: the refusal of a second vote on the same row shows in Hud synchronously.
        assertEquals("您已点赞过", Hud.text());
    }

    @Test
    public void rowReplyOpensTheReplyPanelAndShareTheSharePicker() throws Exception {
        MyMessageActivity a = praisesOfAqiang();
        ListView list = (ListView) a.mListView.getRefreshableView();
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.txt_other_comment_content).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing reply replaces the menu with a CommentSharePopup as the latest popup.
        menu.getContentView().findViewById(R.id.txt_my_msg_reply).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CommentSharePopup);

        // The comment is tapped again, then transmit is clicked in the first menu's content view.
        // idle() runs the posted work so the share dialog is showing when checked.
        row.findViewById(R.id.txt_other_comment_content).performClick();
        menu.getContentView().findViewById(R.id.txt_my_msg_transmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void noRepliesShowTheEmptyView() throws Exception {
        // User 10005 has no replies, so the test waits for the list's empty view rather than for
        // rows.
        SignIn.as("13800000005", "10005");
        MyMessageActivity a = open(2);
        ListView list = (ListView) a.mListView.getRefreshableView();
        Wait.until(() -> list.getEmptyView() != null);
        assertEquals("回复我的", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }
}
