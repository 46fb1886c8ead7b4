/*
 * Checks the home screen's expert column in one pass. The column bar is visible and its title
 * fills in asynchronously. Tapping it switches the home screen to an ExpertShowFragment whose news
 * fragment loads at least one row.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.user.ui.SubscribeChannelActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExpertShowFragmentTest {

    @After
    public void clearActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void expertBuildShowsTheExpertsColumnWithTheirNews() throws Exception {
        // the manifest's channel meta-data names the seed expert 10001 (channel code 1)
        assertEquals("10001", ((NewsApplication) RuntimeEnvironment.getApplication()).readChannelFromMetaData());
        // The home intent comes from SubscribeChannelActivityTest, so the home screen starts as it
        // does after a first launch.
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class,
                SubscribeChannelActivityTest.homeIntentAfterFirstStart()).setup().get();
        View column = home.findViewById(R.id.rl_specialcolumn);
        assertEquals(View.VISIBLE, column.getVisibility());
        TextView title = (TextView) home.findViewById(R.id.tv_experts);
        // The column title arrives after a load, so the test waits instead of reading it once.
        Wait.until(() -> title.getText().toString().equals("财经老王专栏"));

        column.performClick();
        // Runs the main-looper work posted within 1100 ms so the fragment switch after the click
        // has completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ExpertShowFragment expert = (ExpertShowFragment) home.currentFragment;
        ExpertIdNewsFragment news = expert.getExpertFragment();
        ListView list = (ListView) news.getListView().getRefreshableView();
        // Rows beyond headers and footers mean real news loaded. With 1 header and 1 footer, the
        // count must reach at least 3.
        Wait.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
