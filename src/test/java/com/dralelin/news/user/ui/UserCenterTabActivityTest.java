/*
 * Opens UserCenterTabActivity with an optional "userId" extra and waits until the fragment tagged
 * "4", a UserListFragment, has data. Tab fragments are found by a tag equal to their index written
 * as a string. people() clicks a header layout and waits for the AttentionListFragment under the
 * matching tag to fill its items. The tests check another user's header, dynamics and fans. They
 * also check that a row in the own following list opens a centre for that followed user.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tab user centre. Nothing outside it opens it: its own following / fans rows (AttentionListFragment)
 * and its dynamics rows (UserListFragment) open it for another user with the extra "userId".
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabActivityTest {

    private static UserCenterTabActivity open(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterTabActivity.class);
        if (userId != null) {
            // The "position" and "attentionNum" extras go only with a user id; with null, the
            // centre is the signed-in user's own.
            intent.putExtra("userId", userId).putExtra("position", 0).putExtra("attentionNum", 0);
        }
        UserCenterTabActivity a = Robolectric.buildActivity(UserCenterTabActivity.class, intent).setup().get();
        // The fragment is added after setup and its dataList is filled after a load, so both
        // conditions are polled.
        Wait.until(() -> tab(a, 4) != null && ((UserListFragment) tab(a, 4)).dataList != null);
        return a;
    }

    private static Fragment tab(UserCenterTabActivity a, int tab) {
        // A tab's fragment is registered under its index, such as "2" for fans or "1" for
        // following, as people() is called below.
        return a.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
    }

    private static AttentionListFragment people(UserCenterTabActivity a, int layout, int tab) throws Exception {
        a.findViewById(layout).performClick();
        // Clicking a header layout shows its tab; items stay null until that tab's list has
        // loaded.
        Wait.until(() -> tab(a, tab) != null && ((AttentionListFragment) tab(a, tab)).items != null);
        return (AttentionListFragment) tab(a, tab);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersCentreShowsTheHeaderTheDynamicsAndTheFans() throws Exception {
        SignIn.as("13800000003", "10003");
        UserCenterTabActivity a = open("10001");

        assertEquals("财经老王", text(a, R.id.nickname_tv));
        assertTrue(((UserListFragment) tab(a, 4)).dataList.size() >= 2); // the seed's 2 comments, and what other tests add
        // the seed's 2 fans, and the users whose home followed the build's expert (the manifest's UMENG_CHANNEL)
        assertTrue(Integer.parseInt(text(a, R.id.fans_num_tv)) >= 2);
        AttentionListFragment fans = people(a, R.id.fans_lay, 2);
        assertTrue(fans.items.size() >= 2);
    }

    @Test
    public void theOwnFollowingTabOpensAFollowedUsersCentre() throws Exception {
        SignIn.as("13800000003", "10003");
        UserCenterTabActivity a = open(null);
        AttentionListFragment following = people(a, R.id.attention_lay, 1);
        // This count is exact, unlike the lower bounds used elsewhere, because it is the seeded
        // following list of 10003, which the own-centre test in the v6 screen also reads as 2.
        assertEquals(2, following.items.size());

        // The click passes a null view at position 0; idling then runs the start the click posted.
        following.listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterTabActivity.class.getName(), next.getComponent().getClassName());
        // The started centre targets the first row's user through the "userId" extra.
        assertEquals(((UserInfo2) following.items.get(0)).getUserId(), next.getStringExtra("userId"));
    }
}
