/*
 * Covers the offline path of paging. After the hot list has loaded on a later start, the active
 * network is removed. The first footer tap switches the footer to the no-network state, and a
 * second tap opens the no-network screen. On that screen, the settings button opens the wireless
 * settings and finishes it, and the back button finishes it as well.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.view.FooterState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotNetWorkConnectionActivityTest {

    @After
    public void clearActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    @Test
    public void offlineLoadMoreLeadsToTheNoNetworkScreenWhichOpensTheSettings() throws Exception {
        NewsHomeActivity home = NewsFragmentTest.homeOnLaterStart();
        NewsFragment hot = home.getNewsFragment();
        Wait.until(() -> NewsFragmentTest.adapterOf(hot) != null && NewsFragmentTest.adapterOf(hot).getCount() > 0);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection, while the already loaded list
        // stays in place.
        shadowOf(cm).setActiveNetworkInfo(null);

        hot.getListView().getFooterView().performClick();
        // The first tap only changes the footer state; only the next tap opens the no-network
        // screen.
        assertEquals(FooterState.NOTNETWORK, hot.getListView().getState());
        hot.getListView().getFooterView().performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotNetWorkConnectionActivity.class.getName(), intent.getComponent().getClassName());

        NotNetWorkConnectionActivity screen = Robolectric.buildActivity(NotNetWorkConnectionActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_net_work_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());

        // A fresh screen is built from the same intent because the first one has already finished.
        screen = Robolectric.buildActivity(NotNetWorkConnectionActivity.class, intent).setup().get();
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
