/*
 * Tests the home's tab page against channel edits made in two other screens, the channel picker
 * and the channel order screen, and checks that the tabs follow when the home resumes. A
 * DataSetObserver on the pager adapter counts rebuilds, so a test waits on the server's answers
 * instead of on fixed delays. openHome lets the startup rebuilds settle and then zeroes the count,
 * so each test sees only the rebuilds its own edit causes. untilAnswered runs due main-looper work
 * while real time passes for the answers to arrive.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.user.ui.SubscribeChannelActivity;
import com.dralelin.news.user.ui.SubscribeChannelActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeFragmentTest {

    @After
    public void clearActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Reads the labels of the tab strip's children in display order.
     */
    private static List<String> tabNames(NewsHomeFragment page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.tabs.getTabsContainer().getChildCount(); i++) {
            names.add(((TextView) page.tabs.getTabsContainer().getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void channelButtonEditsTheChannelsAndTheTabsFollowOnReturn() throws Exception {
        int[] rebuilds = {0};
        ActivityController<NewsHomeActivity> controller = openHome(rebuilds);
        NewsHomeActivity home = controller.get();
        NewsHomeFragment page = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("NewsHomeFragment");
        int tabsBefore = page.tabs.getTabsContainer().getChildCount();
        // The red point on the channel button shows before the button is tapped and is gone after.
        assertEquals(View.VISIBLE, home.findViewById(R.id.redpoint).getVisibility());

        home.findViewById(R.id.news_channel).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.redpoint).getVisibility());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscribeChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isNewsInto", false));

        // The home is paused while the picker runs, so the later resume takes the same path as a
        // real return.
        controller.pause();
        SubscribeChannelActivity picker = Robolectric.buildActivity(SubscribeChannelActivity.class, intent).setup().get();
        Wait.until(() -> ((GridView) picker.findViewById(R.id.gv_user_choice_channel)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button stays hidden when the picker is opened from the home.
        assertEquals(View.GONE, picker.findViewById(R.id.ok_btn).getVisibility());
        GridView other = (GridView) picker.findViewById(R.id.gv_user_other_channel);
        // The first entry of the other-channels grid is remembered and then tapped, which adds it
        // to the chosen channels. 600 ms lets that finish before back saves the choice and closes
        // the picker.
        ChannelInfo added = (ChannelInfo) other.getAdapter().getItem(0);
        other.performItemClick(other.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        picker.findViewById(R.id.back_btn).performClick();
        Wait.until(picker::isFinishing);

        // The resume must cause exactly one rebuild. The 700 ms after it covers the refresh of the
        // shown page (500 ms plus 200 ms). The strip then has one more tab, named after the added
        // channel.
        controller.resume();
        untilAnswered(() -> rebuilds[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(tabsBefore + 1, page.tabs.getTabsContainer().getChildCount());
        assertTrue(tabNames(page).contains(added.getChannelName()));
    }

    @Test
    public void pickerOpenedFromHomeLeavesWithoutSavingWhenNothingChanged() throws Exception {
        // A home is built first, so the picker is opened alongside an existing home. Backing out
        // without a change finishes the picker and leaves channelsChanged false, so no reload
        // follows.
        Robolectric.buildActivity(NewsHomeActivity.class, SubscribeChannelActivityTest.homeIntentAfterFirstStart()).setup();
        Intent intent = new Intent().putExtra("isNewsInto", true).putExtra("enterType", 1);
        SubscribeChannelActivity picker = Robolectric.buildActivity(SubscribeChannelActivity.class, intent).setup().get();
        Wait.until(() -> ((GridView) picker.findViewById(R.id.gv_user_choice_channel)).getAdapter() != null);
        picker.findViewById(R.id.back_btn).performClick();
        assertTrue(picker.isFinishing());
        assertFalse(com.dralelin.news.base.NewsApplication.getInstance().isChannelsChanged());
    }

    @Test
    public void channelOrderSaveIsBroadcastAndTheHomeReloadsOnResume() throws Exception {
        int[] rebuilds = {0};
        ActivityController<NewsHomeActivity> controller = openHome(rebuilds);
        NewsHomeFragment page = (NewsHomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("NewsHomeFragment");
        int tabsBefore = page.tabs.getTabsContainer().getChildCount();
        assertTrue(tabsBefore > 1);
        controller.pause();

        SubscribeActivity order = Robolectric.buildActivity(SubscribeActivity.class, new Intent()).setup().get();
        // Waits for at least 4 rows and notifies again, so the ListView lays out its children
        // before row 0 is clicked. Clicking row 0 and submitting leaves one tab fewer after the
        // reload.
        Wait.until(() -> order.channelAdapter.getCount() >= 4);
        order.channelAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView rows = (android.widget.ListView) order.findViewById(R.id.lv_channel_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        order.findViewById(R.id.btn_submit_subscribe).performClick();
        Wait.until(order::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        // The paused page learns of the save through the broadcast and only marks itself for a
        // reload, without rebuilding yet.
        assertTrue(page.needReload);

        controller.resume();
        untilAnswered(() -> rebuilds[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(tabsBefore - 1, page.tabs.getTabsContainer().getChildCount());
        // The reload on resume clears needReload again.
        assertFalse(page.needReload);
    }

    /**
     * Opens home after the first-start picker. Its save sets channelsChanged, so the first resume
     * reloads the channels as well. Each reload rebuilds every page when the channels come back and
     * refreshes the page then shown 500 ms (+200 ms) later; a live server answers first, so the clock
     * waits for the answers. rebuilds then counts the later rebuilds.
     */
    private static ActivityController<NewsHomeActivity> openHome(int[] rebuilds) throws Exception {
        // The home is created and started but not resumed, so the observer is registered before
        // the first resume can trigger a rebuild.
        ActivityController<NewsHomeActivity> controller = Robolectric.buildActivity(NewsHomeActivity.class,
                SubscribeChannelActivityTest.homeIntentAfterFirstStart()).create().start().postCreate(null);
        NewsHomeFragment page = (NewsHomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("NewsHomeFragment");
        page.pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuilds[0]++;
            }
        });
        // One rebuild is expected if the tabs are already built from stored channels, otherwise
        // two; a strip with a single tab here gives loads = 2.
        int loads = page.tabs.getTabsContainer().getChildCount() > 1 ? 1 : 2;
        controller.resume().visible();
        untilAnswered(() -> rebuilds[0] == loads);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The count is zeroed after the startup rebuilds have settled, so it counts only later
        // rebuilds.
        rebuilds[0] = 0;
        return controller;
    }

    /** Runs what is due on the main looper, without moving its clock, until the server's answers give cond. */
    private static void untilAnswered(Callable<Boolean> cond) throws Exception {
        // Allows 10 s of wall-clock time. Each pass runs the due looper tasks and then sleeps 10
        // ms so answers can arrive; the test fails once the deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
