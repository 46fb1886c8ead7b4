/*
 * Tests SubscribeActivity, where chosen channels are reordered by dragging and switched by
 * tapping. open builds the screen and waits until its adapter holds at least four channels. It
 * then refreshes the adapter and idles the main looper so the list's row views exist for
 * getChildAt. openWithChosenChannels first calls
 * SubscribeChannelActivityTest.homeIntentAfterFirstStart only for what it stores, and ignores the
 * returned intent. The tests check that a drag and a toggle are saved as the stored channel order
 * with a broadcast, that leaving with changes asks to save, and that a failed save shows the
 * network error and keeps the screen open.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.DragSortListView;
import com.dralelin.news.user.ui.SubscribeChannelActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @After
    public void clearActivityStack() {
        // Finishes every screen each test opened, so the next test builds a fresh
        // SubscribeActivity.
        ActivityStack.getInstance().finishAll();
    }

    private static SubscribeActivity openWithChosenChannels() throws Exception {
        SubscribeChannelActivityTest.homeIntentAfterFirstStart();
        return open();
    }

    private static SubscribeActivity open() throws Exception {
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class)).setup().get();
        // At least four channels, because the drag test reads positions 0 to 3.
        Wait.until(() -> screen.channelAdapter.getCount() >= 4);
        screen.channelAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static int typeAt(SubscribeActivity screen, int position) {
        // Channels are compared by channel type, since their positions change once rows are
        // dragged.
        return ((ChannelInfo) screen.channelAdapter.getItem(position)).getChannelType();
    }

    private static void touch(View v, int action, int y) {
        long t = SystemClock.uptimeMillis();
        // Event and down time are equal, x is fixed at 10 and metaState is 0, so only the action
        // and y differ between calls.
        v.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    @Test
    public void dragAndToggleAreSavedAsTheNewChannelOrder() throws Exception {
        SubscribeActivity screen = openWithChosenChannels();
        // The types are captured before any change, because the drag reorders positions.
        int first = typeAt(screen, 0), second = typeAt(screen, 1), third = typeAt(screen, 2), fourth = typeAt(screen, 3);

        DragSortListView list = (DragSortListView) screen.findViewById(R.id.lv_channel_list);
        View row0 = list.getChildAt(0), row1 = list.getChildAt(1);
        // startDrag begins at row 0's middle and returns true once a drag starts. Moving to row
        // 1's middle and releasing there drops it in row 1's place, which swaps the first two
        // channels.
        assertTrue(list.startDrag(0, 10, row0.getTop() + row0.getHeight() / 2));
        touch(list, MotionEvent.ACTION_MOVE, row1.getTop() + row1.getHeight() / 2);
        touch(list, MotionEvent.ACTION_UP, row1.getTop() + row1.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on position 2 toggles the third channel, which the assertions later expect to be
        // missing from the saved list.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btn_submit_subscribe).performClick();
        Wait.until(screen::isFinishing);
        List<Integer> stored = new ArrayList<>();
        // The saved channels are read back for the default user id, in stored order.
        for (Object c : new UserChannelDao(screen).getUserChannels(SettingsPrefs.getDefaultUserId(screen))) {
            stored.add(((UserChannel) c).getChannelType());
        }
        // Expected order: second, then first, with the third dropped and the fourth kept.
        assertEquals(Integer.valueOf(second), stored.get(0));
        assertEquals(Integer.valueOf(first), stored.get(1));
        assertFalse(stored.contains(third));
        assertTrue(stored.contains(fourth));
        boolean broadcast = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= "com.dralelin.news.subscribe.change.action".equals(i.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void leavingWithUnsavedChangesAsksToSave() throws Exception {
        SubscribeActivity screen = openWithChosenChannels();
        // With nothing changed, back finishes the screen at once, with no dialog.
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());

        screen = open();
        DragSortListView list = (DragSortListView) screen.findViewById(R.id.lv_channel_list);
        // Toggling row 0 makes a change, so back now shows the save question instead of finishing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否需要保存你的选择", shadowOf(dialog).getTitle().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void saveFailureShowsTheNetworkErrorAndStays() throws Exception {
        SubscribeActivity screen = openWithChosenChannels();
        DragSortListView list = (DragSortListView) screen.findViewById(R.id.lv_channel_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Stopping the server makes the save request fail. The finally block restarts
        // StandInServer even if the wait fails, so later tests still have a server.
        server.NewsServer.stop();
        try {
            screen.findViewById(R.id.btn_submit_subscribe).performClick();
            Wait.until(() -> screen.getString(R.string.network_exception_message).equals(ShadowToast.getTextOfLatestToast()), 30000);
        } finally {
            StandInServer.start();
        }
        // After the failure, the screen stays open so the choice can be saved again.
        assertFalse(screen.isFinishing());
    }
}
