/*
 * Checks that the campaign center screen fills its list from the server's reply and that tapping
 * rows starts the right screens. The first row opens ImpoliteHomeActivity; the second opens
 * WapActivity with the URL of a page.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcitivityCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server, or reuses the running one, and clears static state left by earlier
        // tests before any screen is built.
        StandInServer.start();
    }

    @Test
    public void theCampaignListComesFromTheServerAndARowOpensTheCampaignHomeOrItsPage() throws Exception {
        // Nothing in the app starts this screen; it is declared in the manifest and started by its class.
        AcitivityCenterActivity a = Robolectric.buildActivity(AcitivityCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcitivityCenterActivity.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_allactivitylistview);
        // The adapter is set only after the reply is handled, so waiting for it means waiting for
        // the server round-trip.
        Wait.until(() -> list.getAdapter() != null);
        // The server's list has two campaigns, and the order of the rows decides which screen each
        // tap opens.
        assertEquals(2, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_allactivity_title);
        assertEquals("晒出你的城市", title.getText().toString());

        // getNextStartedActivity takes intents from a queue, so each tap's started screen is
        // checked before the next tap adds another.
        shadowOf(list).performItemClick(0);
        assertEquals(ImpoliteHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("page/activity_points.html"));
    }
}
