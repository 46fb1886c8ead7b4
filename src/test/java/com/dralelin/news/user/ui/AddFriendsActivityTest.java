/*
 * Tests of the add-friends screen, signed in as user 10005 through SignIn.as. The first test looks
 * through the list for other users, follows and unfollows one row, and checks that leaving the
 * screen unregisters it from EventBus. The second checks that the invite button writes the shared
 * icon file without a toast and that search opens people search. open keeps the activity's
 * controller in the static field opened so that a test can drive the rest of the lifecycle later.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.news.ui.NewSearchActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {

    /**
     * Holds the controller from the latest open() call, and each call replaces it; the first test
     * uses it to pause, stop and destroy the screen.
     */
    private static ActivityController<AddFriendsActivity> opened;

    private static AddFriendsActivity open() throws Exception {
        // UserCenterv6Activity (add_friends_img) starts it without extras.
        opened = Robolectric.buildActivity(AddFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendsActivity.class)).setup();
        AddFriendsActivity a = opened.get();
        ListView list = (ListView) a.mListView.getRefreshableView();
        // The adapter is created only once the list reply has arrived, so open() waits for it
        // before returning.
        Wait.until(() -> a.adapter != null);
        return a;
    }

    @Test
    public void listsPeopleNotYetFollowedAndFollowsOne() throws Exception {
        SignIn.as("13800000005", "10005");
        AddFriendsActivity a = open();
        ListView list = (ListView) a.mListView.getRefreshableView();
        int row = -1;
        // The scan starts at position 2. It both finds the row of user 10004 and checks that every
        // user listed is someone other than the signed-in 10005.
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            Object u = list.getAdapter().getItem(i);
            if (u instanceof UserInfo2 && "10004".equals(((UserInfo2) u).getUserId())) {
                row = i;
            }
            assertTrue(!(u instanceof UserInfo2) || !"10005".equals(((UserInfo2) u).getUserId()));
        }
        // A final copy for the lambdas below. If 10004 is not listed, r stays -1 and the getView
        // call fails.
        final int r = row;
        // getView builds a new row view bound to that item, so a click on its operate button acts
        // on the user at position r.
        list.getAdapter().getView(r, null, list).findViewById(R.id.operate).performClick();
        Wait.until(() -> ((UserInfo2) list.getAdapter().getItem(r)).isHasAttention());
        assertEquals("关注成功", Hud.text());
        // The follow toast carries a custom view whose icon drawable must come from
        // R.drawable.hook.
        ImageView icon = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.icon);
        assertEquals(R.drawable.hook, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // and back, so the seed's follows stay as they were
        list.getAdapter().getView(r, null, list).findViewById(R.id.operate).performClick();
        Wait.until(() -> !((UserInfo2) list.getAdapter().getItem(r)).isHasAttention());

        // leaving the screen stops its list replies
        opened.pause().stop().destroy();
        // Once destroyed, the activity must no longer be registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void inviteSharesTheAppAndSearchOpensPeopleSearch() throws Exception {
        SignIn.as("13800000005", "10005");
        AddFriendsActivity a = open();
        // Clears earlier toasts so that the null check below sees only what the invite tap
        // produced.
        ShadowToast.reset();
        a.findViewById(R.id.wechat_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Inviting writes the app icon to sample_news/images/sample_icon on external storage; the
        // file must exist and not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sample_news/images/sample_icon").length() > 0);
        assertNull(ShadowToast.getLatestToast());

        a.findViewById(R.id.seach_btn).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        // People search is opened with fromActivityType 1; the default of 0 would mean the extra
        // is missing.
        assertEquals(1, search.getIntExtra("fromActivityType", 0));
    }
}
