/*
 * Runs the first-start channel picker through Robolectric. openFromLauncher builds LoadingActivity
 * and waits until it has started SubscribeChannelActivity and stored a default user id. It then
 * builds the picker from the captured intent and waits for the picker's chosen-channel adapter.
 * homeIntentAfterFirstStart follows the same path and presses OK, so other tests can continue from
 * the intent that opens the home. The tests check that the saved channels match the chosen grid in
 * order, and that a tapped channel moves between the two grids and back. State lives in the shared
 * server, the preferences and UserChannelDao, so results depend on what earlier tests left there.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.GridView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.LoadingActivity;
import com.dralelin.news.news.ui.NewsFragmentTest;
import com.dralelin.news.news.ui.NewsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscribeChannelActivityTest {

    /** Launcher → splash (default login) → channel picker; returns the picker the splash opened. */
    public static SubscribeChannelActivity openFromLauncher() throws Exception {
        StandInServer.start();
        NewsFragmentTest.clearCachedLists();
        Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda store the intent it finds, because a local captured
        // by a lambda must be effectively final and could not be assigned there.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll takes the next one in
        // order and drops any that do not target SubscribeChannelActivity.
        Wait.until(() -> (next[0] = app.getNextStartedActivity()) != null
                && SubscribeChannelActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The picker is built only after the splash's default login has stored a user id, because
        // the first test later reads the saved channels under that id.
        Wait.until(() -> !TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(RuntimeEnvironment.getApplication())));
        SubscribeChannelActivity picker = Robolectric.buildActivity(SubscribeChannelActivity.class, next[0]).setup().get();
        // userChoiceAdapter can still be null right after setup(); the idle that follows runs
        // adapter work posted to the main looper before callers read grid counts.
        Wait.until(() -> picker.userChoiceAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The whole first start: launcher → picker → "下一步" saved; returns the intent that opens the home. */
    public static Intent homeIntentAfterFirstStart() throws Exception {
        SubscribeChannelActivity picker = openFromLauncher();
        picker.findViewById(R.id.ok_btn).performClick();
        Wait.until(() -> picker.isFinishing());
        // The picker has finished after saving, and the first test shows that its last started
        // intent targets NewsHomeActivity.
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void firstStartPickerSavesTheChosenChannelsAndOpensHome() throws Exception {
        SubscribeChannelActivity picker = openFromLauncher();
        GridView chosen = (GridView) picker.findViewById(R.id.gv_user_choice_channel);
        assertTrue(chosen.getAdapter().getCount() >= 4);
        // The types are recorded in adapter order, and the list equality at the end compares order
        // as well as membership, so the DAO must return channels in the order they were chosen.
        List<Integer> chosenTypes = new ArrayList<>();
        for (Object c : picker.userChoiceAdapter.getChannels()) {
            chosenTypes.add(((ChannelInfo) c).getChannelType());
        }

        picker.findViewById(R.id.ok_btn).performClick();
        // Idling first runs the work the click posted; only then can isFinishing become true.
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> picker.isFinishing());

        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(NewsHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(SettingsPrefs.isFirstStart(picker));
        String userId = SettingsPrefs.getDefaultUserId(picker);
        List<Integer> stored = new ArrayList<>();
        for (Object c : new UserChannelDao(picker).getUserChannels(userId)) {
            stored.add(((UserChannel) c).getChannelType());
        }
        assertEquals(chosenTypes, stored);
    }

    @Test
    public void tappingAChannelMovesItToTheOtherGrid() throws Exception {
        SubscribeChannelActivity picker = openFromLauncher();
        GridView other = (GridView) picker.findViewById(R.id.gv_user_other_channel);
        GridView chosen = (GridView) picker.findViewById(R.id.gv_user_choice_channel);
        // The first unchosen channel and both counts are taken so that one move in each direction
        // can be checked.
        ChannelInfo picked = picker.otherAdapter.getChannel(0);
        int chosenBefore = picker.userChoiceAdapter.getChannels().size();
        int otherBefore = picker.otherAdapter.getCount();

        other.performItemClick(other.getChildAt(0), 0, 0);
        // idleFor advances the clock by 600 ms and runs messages the click scheduled with a delay;
        // a plain idle() would run only the messages already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(picker.userChoiceAdapter.getChannels().contains(picked));
        assertEquals(chosenBefore + 1, picker.userChoiceAdapter.getChannels().size());
        assertEquals(otherBefore - 1, picker.otherAdapter.getCount());

        // Moving the first chosen channel back restores both counts. That channel need not be
        // `picked`, so only the sizes are compared.
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(chosenBefore, picker.userChoiceAdapter.getChannels().size());
        assertEquals(otherBefore, picker.otherAdapter.getCount());
    }
}
