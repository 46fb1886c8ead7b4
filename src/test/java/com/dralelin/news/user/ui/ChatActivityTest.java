/*
 * Tests ChatActivity, the private-message conversation, under Robolectric against a running
 * server. open builds the screen with the extras a contact row or user centre supplies, content
 * reads a row's text, and fromContactList reaches the chat through MyMessageActivity the way a
 * user would. The tests cover loading and caching, sending, an offline send with confirmed resend,
 * a first message to a new contact, opening from a notification, refused sends, input limits, the
 * emoji panel, pushed messages and loading older pages. Most results arrive asynchronously, so
 * tests poll with Wait.until rather than asserting at once.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.cache.FileObjectCache;
import com.dralelin.news.common.model.ChatMessage;
import com.dralelin.news.common.model.MessageListResult;
import com.dralelin.news.request2.PrivateMessageParams;
import com.dralelin.news.user.account.UserRequester;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** The intent of MyMessageActivity's contact row. */
    static ChatActivity open(String targetUserId, String targetName) {
        // Both type extras are always 1 here; only the target id and name differ between tests.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("targetUserId", targetUserId).putExtra("targetUserName", targetName)
                .putExtra("targetUserType", 1).putExtra("targetUserChannelType", 1);
        return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
    }

    static String content(ListView list, int i) {
        // Every adapter item is cast to ChatMessage, so any other item type would throw
        // ClassCastException.
        return ((ChatMessage) list.getAdapter().getItem(i)).getContent();
    }

    /** Opens the chat with 读者小张 the way the private-message list does: by its contact row. */
    static ChatActivity fromContactList() throws Exception {
        MyMessageActivity contacts = MyMessageActivityTest.open(1);
        ListView rows = (ListView) contacts.mListView.getRefreshableView();
        // More than three rows must be loaded so that position 2, clicked next, is a filled
        // contact row.
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 3);
        // Position 2 picks the conversation these tests expect; a change in the contact order
        // changes which chat opens.
        rows.performItemClick(null, 2, 2);
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        // The intent MyMessageActivity actually started is replayed, so the chat gets exactly the
        // extras the list builds.
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        // At least two messages must load, since callers read position 0 as the first message of
        // the conversation.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        return a;
    }

    @Test
    public void conversationLoadsIsCachedAndAMessageIsSent() throws Exception {
        SignIn.as("13800000001", "10001");
        ChatActivity a = fromContactList();
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        assertEquals("读者小张", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("感谢关注，有问题随时交流。", content(list, 0));
        // Once loaded, the conversation is stored in FileObjectCache under the screen's infoId;
        // waiting for that entry proves it was cached.
        Wait.until(() -> new FileObjectCache().get(a.getInfoId()) != null);
        // before is the position the new message will take at the end of the list.
        int before = list.getAdapter().getCount();

        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("明天见");
        a.findViewById(R.id.btn_send).performClick();
        // The box is cleared and the message appended locally at once, before the server replies.
        assertEquals("", ((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString());
        assertEquals("明天见", content(list, before));
        // The server's answer (205) reloads the conversation from the server.
        Wait.until(() -> ((MessageListResult) new FileObjectCache().get(a.getInfoId())).getMessages().size() == before + 1);
        // After the reload the cache holds before + 1 messages, and the list shows the server's
        // rows with the same count and text, so the local copy was replaced rather than
        // duplicated.
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("明天见", content(list, before));
    }

    @Test
    public void aMessageFlaggedOfflineIsResentAfterConfirming() throws Exception {
        SignIn.as("13800000001", "10001");
        ChatActivity a = fromContactList();
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        // The current network is kept so it can be restored before the resend.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen treats the send as offline and flags the row with a
        // resend button.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("离线消息");
        a.findViewById(R.id.btn_send).performClick();
        // The offline message is the last row; its view is kept so its resend button can be
        // clicked later.
        int last = list.getAdapter().getCount() - 1;
        View row = list.getAdapter().getView(last, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_resend).getVisibility());
        // The stand-in server still takes the "offline" send: let its answer and reload come back before the
        // resend, or the two reloads overlap (they share the screen's one request mode) and the rows show twice.
        Wait.until(() -> !((ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).isSelfSent());

        // A last row that is not self-sent is the server's copy, so waiting for it means the first
        // reload finished; the network is then restored so the resend goes out.
        shadowOf(cm).setActiveNetworkInfo(online);
        row.findViewById(R.id.btn_resend).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resending asks for confirmation first; only the positive button sends again.
        assertEquals("确定重发这条消息吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both sends reached the server; the reload after the resend shows the server's rows.
        Wait.until(() -> {
            int copies = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                ChatMessage m = (ChatMessage) list.getAdapter().getItem(i);
                copies += "离线消息".equals(m.getContent()) && !m.isSelfSent() ? 1 : 0;
            }
            return copies == 2;
        });
    }

    @Test
    public void aNewConversationFromTheUserCentreStartsEmptyAndTakesAMessage() throws Exception {
        SignIn.as("13800000003", "10003");
        // The target has no earlier conversation with the signed-in user.
        ChatActivity a = open("10005", "体育评论员"); // UserCenterv6Activity.openChat's extras
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        // infoId is set even when there are no messages, so waiting for it means loading has
        // finished.
        Wait.until(() -> a.getInfoId() != null);
        // An empty conversation leaves the list with no adapter at all rather than an empty one.
        assertEquals(null, list.getAdapter());
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("你好");
        a.findViewById(R.id.btn_send).performClick();
        // The first send creates the adapter; its single row must be the server's copy (not
        // self-sent) with the sent text.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && !((ChatMessage) list.getAdapter().getItem(0)).isSelfSent() && content(list, 0).equals("你好"));
    }

    @Test
    public void aNotificationsIntentOpensItsConversation() throws Exception {
        SignIn.as("13800000004", "10004");
        // The intent common/util/NotificationHelper.showNotification puts in a private message's notification.
        UnreadCountEvent model = UnreadCountEvent.parse(new JSONObject().put("targetUserId", "10001")
                .put("targetUserName", "财经老王").put("senderId", 10001).put("infoId", "x"));
        // The event parsed from the notification's JSON travels as unreadmodel, and its infoId,
        // here "x", is also set as the infoId extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("infoId", model.getInfoId())
                .putExtra("unreadmodel", model).putExtra("from_notification_exta", true);
        // No targetUserId extra is given, so the title and conversation must come from the
        // unreadmodel extra.
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("财经老王", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("感谢关注，有问题随时交流。", content(list, 0));
    }

    @Test
    public void aRefusedSendLetsTheUserSendAgain() throws Exception {
        SignIn.as("13800000001", "10001");
        // A message to oneself is refused by the server, so every send here fails.
        ChatActivity a = open("10001", "财经老王"); // the server refuses a message to oneself
        // Two rounds: if the sending flag stayed set after the first failure, the second click
        // would send nothing and its failure toast would never appear.
        for (int i = 1; i <= 2; i++) {
            // Resetting each round makes the wait see this round's toast, not the previous one.
            ShadowToast.reset();
            ((EditText) a.findViewById(R.id.et_sendmessage)).setText("第" + i + "次");
            a.findViewById(R.id.btn_send).performClick();
            // 206 shows the failure and clears the sending flag, so the second send goes out too.
            Wait.until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void emptyOrTooLongInputIsNotSent() throws Exception {
        SignIn.as("13800000001", "10001");
        ChatActivity a = open("10004", "读者小张");
        // With an empty box the click shows the empty-message tip instead of sending.
        a.findViewById(R.id.btn_send).performClick();
        // Idling runs the posted work so the Hud text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.news_submit_message_null_tips), Hud.text());
        StringBuilder longText = new StringBuilder();
        // 1001 characters is one over the 1000-character limit named in the expected tip.
        for (int i = 0; i < 1001; i++) {
            longText.append('字');
        }
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText(longText);
        a.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已超过最大1000字数限制", Hud.text());
    }

    @Test
    public void emojiButtonTogglesTheFacePanel() throws Exception {
        SignIn.as("13800000001", "10001");
        ChatActivity a = open("10004", "读者小张");
        a.findViewById(R.id.btn_face).performClick();
        // Each btn_face click flips the face panel: the first shows it, the second hides it.
        assertEquals(View.VISIBLE, a.facelayout.chooseLayout.getVisibility());
        a.findViewById(R.id.btn_face).performClick();
        assertEquals(View.GONE, a.facelayout.chooseLayout.getVisibility());
    }

    @Test
    public void pushedMessageOfThisConversationIsAppended() throws Exception {
        SignIn.as("13800000001", "10001");
        ChatActivity a = open("10004", "读者小张");
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        Wait.until(() -> list.getAdapter() != null && a.getInfoId() != null);
        int before = list.getAdapter().getCount();
        // DralelinPushService broadcasts a pushed message's data; DralelinPushDataReceiver posts it on the bus.
        for (String infoId : new String[] {"another", a.getInfoId()}) {
            // The first push names another conversation and must be ignored; the second matches
            // this screen's infoId, so exactly one row is added.
            Intent push = new Intent("com.dralelin.push.message.data.action").putExtra("com.dralelin.push.receiver.data",
                    UnreadCountEvent.parse(new JSONObject().put("infoId", infoId).put("content", "在吗？")));
            RuntimeEnvironment.getApplication().sendBroadcast(push);
            // Idling delivers each broadcast and its bus post before the next one and before the
            // count check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("在吗？", content(list, before));
    }

    @Test
    public void pullingDownLoadsOlderPages() throws Exception {
        SignIn.as("13800000002", "10002");
        // A one-element array lets the anonymous handler count replies.
        final int[] sent = {0};
        UserRequester r = new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                sent[0]++;
            }
        });
        // Eleven messages are one more than a page of 10, so the first page leaves out only the
        // oldest.
        for (int i = 1; i <= 11; i++) {
            PrivateMessageParams p = new PrivateMessageParams();
            p.setUserId("10002");
            p.setReceiveUserId("10005");
            p.setContent("第" + i + "条");
            r.sendPrivateMessage(p, -1);
            final int n = i;
            // Each send waits for its own reply, so messages reach the server in order.
            Wait.until(() -> sent[0] == n);
            if (i == 1) {
                Thread.sleep(1000); // message times go to the second: the first is older than the page of 10 after it
            }
        }
        ChatActivity a = open("10005", "体育评论员");
        ListView list = (ListView) a.findViewById(R.id.msg_listView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int first = list.getAdapter().getCount();
        // Calling onRefresh directly does what a pull-down triggers: it loads the page older than
        // the messages shown.
        a.onRefresh();
        Wait.until(() -> list.getAdapter().getCount() > first);
        // The first page holds 10; the older page adds the remaining one, which goes to the top,
        // so position 0 is the first message sent.
        assertEquals(10, first);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("第1条", content(list, 0));
    }
}
