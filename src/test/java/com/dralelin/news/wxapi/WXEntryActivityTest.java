/*
 * Checks that the entry activity WeChat starts hands the intent it received to EventBus
 * subscribers and then finishes, and that the manifest routes WeChat's refresh broadcast to
 * AppRegister. A subscriber registered on the default bus records every ShareIntent it is given,
 * and it is always unregistered, even when an assertion fails.
 */
package com.dralelin.news.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dralelin.news.common.event.ShareIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Stands for the screen that waits for WeChat's answer (LoginActivity subscribes the same way). */
    public static class Waiting {
        final List<ShareIntent> got = new ArrayList<ShareIntent>();

        public void onEventMainThread(ShareIntent event) {
            got.add(event);
        }
    }

    @Test
    public void wechatsAnswerIsHandedOnAndTheEntryCloses() {
        Waiting waiting = new Waiting();
        // The default bus outlives a single test, so the registration is undone in finally; a
        // subscriber left behind would keep collecting events in later tests.
        de.greenrobot.event.EventBus.getDefault().register(waiting);
        try {
            Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                    .putExtra("_wxapi_command_type", 1);
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
            // Runs anything still queued on the main looper, so an event that was posted rather
            // than delivered at once has arrived before the count.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, waiting.got.size());
            // assertSame proves the event carries the very intent object the activity received,
            // not an equal one.
            assertSame(entry.getIntent(), waiting.got.get(0).getIntent());
            assertTrue(entry.isFinishing());
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(waiting);
        }
    }

    @Test
    public void wechatsRefreshBroadcastReachesTheRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own receivers, so exactly one declared
        // receiver must match the action.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
    }
}
