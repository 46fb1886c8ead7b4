/*
 * Tests of the list of users a person follows or is followed by, opened with the intents that
 * UserCenterv6Activity sends. open waits until the list holds more than one entry, and rowOf looks
 * up a user's position by nickname. The tests cover a full unfollow and refollow on one's own list
 * together with opening a profile, the login prompt for a logged-out viewer of another user's
 * fans, and paging after a return from a profile. The paging test creates its own twelve users, so
 * its counts do not depend on the seed data.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttentionFansListActivityTest {

    /**
     * Waits for a count above 1, so that at least one entry beyond position 0 exists before the
     * test looks for users.
     */
    private static AttentionFansListActivity open(Intent i) throws Exception {
        AttentionFansListActivity a = Robolectric.buildActivity(AttentionFansListActivity.class, i).setup().get();
        ListView list = (ListView) a.listView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return a;
    }

    /**
     * A linear scan from position 1 that returns the first user with that nickname. It throws
     * AssertionError, which fails the test and names the user, when nobody matches.
     */
    private static int rowOf(ListView list, String nickname) {
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object u = list.getAdapter().getItem(i);
            if (u instanceof UserInfo2 && nickname.equals(((UserInfo2) u).getNickname())) {
                return i;
            }
        }
        throw new AssertionError(nickname + " not listed");
    }

    @Test
    public void myFollowingListUnfollowsAndFollowsAgain() throws Exception {
        SignIn.as("13800000003", "10003");
        // UserCenterv6Activity (ll_attention) on one's own page: no userId, for result 2.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AttentionFansListActivity.class)
                .putExtra("attentionfansnum", 2).putExtra("type", 1).putExtra("nickname", "球迷阿强")
                .putExtra("attentionFansNum", 2);
        AttentionFansListActivity a = open(i);
        ListView list = (ListView) a.listView.getRefreshableView();
        assertEquals(a.getString(R.string.user_title_my_attention), ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        int row = rowOf(list, "科技小李");
        // The result is not used; the call only checks that this second followed user is listed.
        rowOf(list, "财经老王");

        // Two rounds on the same row: the first unfollows and the second follows again, so the row
        // ends in its starting state and each round checks its own message.
        for (String toast : new String[] {"取消关注成功", "关注成功"}) {
            boolean followed = ((UserInfo2) list.getAdapter().getItem(row)).isHasAttention();
            list.getAdapter().getView(row, null, list).findViewById(R.id.operate).performClick();
            // Waits until the row's follow flag differs from what it was before the click.
            Wait.until(() -> ((UserInfo2) list.getAdapter().getItem(row)).isHasAttention() != followed);
            assertEquals(toast, Hud.text());
        }
        // After one unfollow and one refollow, the screen's count is 2 again.
        assertEquals(2, a.attentionFansNum);

        // The row's position is passed as both position and id.
        list.performItemClick(null, row, row);
        org.robolectric.shadows.ShadowActivity.IntentForResult user = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserCenterv6Activity.class.getName(), user.intent.getComponent().getClassName());
        assertEquals("10002", user.intent.getStringExtra("userId"));
        // The clicked row belongs to 科技小李, whose profile opens with userId 10002 for request code
        // 1.
        assertEquals(1, user.requestCode);
    }

    @Test
    public void anotherUsersFansAskALoggedOutViewerToLogIn() throws Exception {
        StandInServer.start();
        // With nobody logged in, tapping a row's operate button opens a confirm dialog and does
        // not send a follow.
        UserSession.logout(RuntimeEnvironment.getApplication());
        // UserCenterv6Activity (ll_fans) on another user's page.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AttentionFansListActivity.class)
                .putExtra("attentionfansnum", 2).putExtra("type", 2).putExtra("userId", "10001")
                .putExtra("nickname", "财经老王");
        AttentionFansListActivity a = open(i);
        ListView list = (ListView) a.listView.getRefreshableView();
        // The title is the nickname extra followed by the fans suffix.
        assertEquals("财经老王的粉丝", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        int row = rowOf(list, "球迷阿强");
        list.getAdapter().getView(row, null, list).findViewById(R.id.operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick(); // the confirm button (DialogUtils puts the labels the other way round)
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with enterType 8; the default of 0 would mean the extra is
        // missing.
        assertEquals(8, login.getIntExtra("enterType", 0));
    }

    @Test
    public void comingBackFromAProfileStillLoadsTheNextPage() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Eleven new users (third-party logins make them), then a twelfth who follows them all: two pages.
        String[] ids = new String[12];
        for (int n = 0; n < ids.length; n++) {
            // Each login replaces the session user, so the loop waits for the session's id to
            // change before it records the new id. After the loop the session holds ids[11].
            String before = UserSession.getUserId(app);
            new UserRequester(app, null).login(3, "", "", 1, "paging" + n, "翻页" + n, "");
            Wait.until(() -> !UserSession.getUserId(app).equals(before));
            ids[n] = UserSession.getUserId(app);
        }
        final int[] followed = {0};
        // Counts only the replies whose what is 4. Each follow waits for the count to reach n + 1
        // before the next one is sent, so the follows run one at a time.
        UserRequester r = new UserRequester(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                followed[0] += msg.what == 4 ? 1 : 0;
            }
        });
        // The session user ids[11] follows ids[0] through ids[10], 11 users in all.
        for (int n = 0; n < 11; n++) {
            r.requestFollow(ids[n], 1);
            final int done = n + 1;
            Wait.until(() -> followed[0] == done);
        }
        Intent i = new Intent(app, AttentionFansListActivity.class).putExtra("attentionfansnum", 11).putExtra("type", 1)
                .putExtra("attentionFansNum", 11);
        ActivityController<AttentionFansListActivity> c = Robolectric.buildActivity(AttentionFansListActivity.class, i).setup();
        AttentionFansListActivity a = c.get();
        // The first page holds 10 of the 11 followed users, which leaves one for the next page.
        Wait.until(() -> a.adapter != null && a.adapter.getCount() == 10);

        // A row opens the user's page, whose back gives no result: the count is unchanged.
        ((ListView) a.listView.getRefreshableView()).performItemClick(null, 1, 1);
        Intent user = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen is stopped while the profile is open and then receives RESULT_CANCELED, as if
        // the user had pressed back, before it restarts and resumes.
        c.pause().stop();
        shadowOf(a).receiveResult(user, Activity.RESULT_CANCELED, null);
        c.restart().resume();

        // onLoadNext is called directly. It must not report the last page, and the single
        // remaining user brings the count to 10 + 1 = 11.
        a.onLoadNext();
        assertNotEquals("已经是最后一页", Hud.text());
        Wait.until(() -> a.adapter.getCount() == 11);
    }
}
