/*
 * Tests of the user centre for one's own profile and for another user's. open builds the same
 * intent the side panel sends, with a userId for someone else's profile, and waits until either
 * the user info has arrived or the load-tips view shows its failure text, so that both outcomes
 * can be tested. click presses a view, runs the main looper and returns the class of the activity
 * started, if any. rowMenu opens a comment row's popup menu and picks one item. The server is
 * shared with other tests, so the assertions allow for comments and viewpoints that other tests
 * have added.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.news.ui.CommentSharePopup;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterv6ActivityTest {

    /** What the right-hand panel (avatar / nickname) sends; other users' rows add the extra "userId". */
    private static UserCenterv6Activity open(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterv6Activity.class);
        if (userId != null) {
            intent.putExtra("userId", userId);
        }
        UserCenterv6Activity activity = Robolectric.buildActivity(UserCenterv6Activity.class, intent).setup().get();
        // Returns as soon as the user info has arrived or the load-tips view shows its failure
        // text, whichever comes first.
        Wait.until(() -> activity.userInfo != null || tips(activity).isTextShown());
        return activity;
    }

    private static LoadTipsView tips(Activity a) {
        return (LoadTipsView) a.findViewById(R.id.load_tips_view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next started activity, or null if none was started. Each call
     * takes that intent off the activity's queue.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void ownCentreShowsTheHeaderCountsAndCommentsAndOpensItsScreens() throws Exception {
        SignIn.as("13800000003", "10003");
        UserCenterv6Activity activity = open(null);

        assertEquals("球迷阿强", text(activity, R.id.tv_name));
        // Seed counts for user 10003: 2 followed and 0 fans.
        assertEquals("2", text(activity, R.id.tv_attention_num));
        assertEquals("0", text(activity, R.id.tv_fans_num));
        assertTrue(activity.mListLv.getRefreshableView().getAdapter().getCount() - 2 >= 5); // the seed's 5 comments, and what other tests add

        // The avatar opens EditInformationActivity, which receives the whole user object as a
        // serializable extra; its id must be 10003.
        activity.findViewById(R.id.avatar_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditInformationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("10003", ((UserInfo2) edit.getSerializableExtra("user")).getUserId());
        assertEquals(AttentionFansListActivity.class.getName(), click(activity, R.id.ll_attention));
        assertEquals(AttentionFansListActivity.class.getName(), click(activity, R.id.ll_fans));
        assertEquals(ViewpointListActivity.class.getName(), click(activity, R.id.ll_viewpoint));
        assertEquals(AddFriendsActivity.class.getName(), click(activity, R.id.add_friends_img));
    }

    @Test
    public void theDynamicsCountIsMarkedOnlyWhileItHoldsUnseenDynamics() throws Exception {
        SetNicknameActivityTest.registerAndNameNewUser("观点用户"); // a user of its own: the server is shared by all tests
        open(null);
        // Before the user has published anything, the dynamics count has the gray_2 background.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray_2), dynamicsMark(open(null)));

        boolean[] published = new boolean[1];
        // The handler sets the flag on any message, whatever its what value, so the first reply of
        // any kind ends the wait.
        new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                published[0] = true;
            }
        }).publishViewpoint("新观点", "主队下一场必胜");
        Wait.until(() -> published[0]);
        // Once the user has published a viewpoint, a freshly opened centre shows the count on the
        // red background.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.red), dynamicsMark(open(null)));
    }

    private static int dynamicsMark(Activity a) {
        // Reads the background colour of the dynamics count; a background that is not a
        // ColorDrawable fails the cast.
        return ((ColorDrawable) a.findViewById(R.id.tv_dynamic_num).getBackground()).getColor();
    }

    @Test
    public void aCommentIsCopiedAndRepliedToFromItsRowMenu() throws Exception {
        SignIn.as("13800000003", "10003");
        UserCenterv6Activity activity = open(null);
        ListView list = activity.mListLv.getRefreshableView();
        // The wrapped adapter is used so that positions count comments directly, without the
        // offset of the list's header entries.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int i = 0;
        // Steps to the first item of type 1. If there is none, getItem eventually fails and so
        // does the test.
        while (((MessageItem) adapter.getItem(i)).getType() != 1) {
            i++; // a comment on an article (viewpoints of other tests may stand before it)
        }
        View row = adapter.getView(i, null, list);

        String copied = rowMenu(row, R.id.txt_my_msg_copy);
        String content = ((MessageItem) adapter.getItem(i)).getContent();
        // The clipboard must hold exactly the comment's content, and the toast is the success text
        // with that content appended.
        assertEquals(content, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("内容复制成功" + content, copied);

        rowMenu(row, R.id.txt_my_msg_reply);
        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reply opens a popup, which must be a CommentSharePopup and must be showing.
        assertTrue(reply instanceof CommentSharePopup && reply.isShowing());
    }

    /** Opens the row's menu from its comment text and picks an item; returns the latest toast. */
    private static String rowMenu(View row, int item) {
        // The menu opens from a click on the comment text. Idling the looper lets the popup show
        // before one of its items is looked up and clicked.
        row.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Hud.text();
    }

    @Test
    public void anotherUsersCentreFollowsUnfollowsAndOpensTheChat() throws Exception {
        SignIn.as("13800000004", "10004");
        UserCenterv6Activity activity = open("10001");
        assertEquals("财经老王", text(activity, R.id.tv_name));
        assertEquals("看懂市场的每一次起伏", text(activity, R.id.tv_signature));
        if (activity.userInfo.isFollowed()) { // 10004's home followed the build's expert in an earlier test
            activity.findViewById(R.id.iv_attention).performClick();
            Wait.until(() -> !activity.userInfo.isFollowed());
        }

        // A follow shows the collect_success string and an unfollow shows "取消关注成功"; each waits for
        // the profile's followed flag to change first.
        activity.findViewById(R.id.iv_attention).performClick();
        Wait.until(() -> activity.userInfo.isFollowed());
        assertEquals(activity.getString(R.string.collect_success), Hud.text());
        activity.findViewById(R.id.iv_attention).performClick();
        Wait.until(() -> !activity.userInfo.isFollowed());
        assertEquals("取消关注成功", Hud.text());

        // The message button opens a chat whose targetUserId is the viewed user.
        activity.findViewById(R.id.iv_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("10001", chat.getStringExtra("targetUserId"));
    }

    @Test
    public void anUnknownUserShowsTheFailureTip() throws Exception {
        SignIn.as("13800000004", "10004");
        // No user has the id 99999, so open returns on the failure tip and the name stays empty.
        UserCenterv6Activity activity = open("99999");

        assertTrue(tips(activity).isTextShown());
        assertEquals("", text(activity, R.id.tv_name));
        // the header's lists still open, without the counts that never came
        assertEquals(AttentionFansListActivity.class.getName(), click(activity, R.id.ll_attention));
        assertEquals(ViewpointListActivity.class.getName(), click(activity, R.id.ll_viewpoint));
        assertEquals(AttentionFansListActivity.class.getName(), click(activity, R.id.ll_fans));
    }

    @Test
    public void followingWhenLoggedOutAsksForTheLogin() throws Exception {
        StandInServer.start();
        // With nobody logged in, the follow button opens a confirm dialog, and its btnOk button
        // opens the login screen.
        UserSession.logout(RuntimeEnvironment.getApplication());
        UserCenterv6Activity activity = open("10001");

        activity.findViewById(R.id.iv_attention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told where it was opened from by the "from" extra, which is
        // "UserCenterActivity".
        assertEquals("UserCenterActivity", login.getStringExtra("from"));
    }
}
