/*
 * Checks how DralelinPushDataReceiver routes a tapped notification while the home screen's task is
 * running. A type 2 push opens ImageActivity with the news item and the original id, type 5 opens
 * ImpoliteHomeActivity, and type 0 starts nothing.
 */
package com.dralelin.keepalive.connection.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralelin.keepalive.connection.library.event.PushMessage;
import com.dralelin.news.activity.ui.ImpoliteHomeActivity;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DralelinPushDataReceiverTest {

    /** The tap of a pushed news item, as DralelinPushService's notification sends it. */
    private static Intent tap(Application app, String pushLine) {
        // The explicit component sends the broadcast straight to the receiver, with the action and
        // the parsed PushMessage that a tap carries.
        Intent intent = new Intent(app, DralelinPushDataReceiver.class);
        intent.setAction("com.dralelin.action.notification.opend.action");
        intent.putExtra("com.dralelin.push.receiver.data", PushMessage.parse(pushLine));
        app.sendBroadcast(intent);
        // Delivers the queued broadcast so the receiver has run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started nothing. The call also removes the intent from
        // the queue, so each tap's check sees only its own start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withTheHomeScreenRunningATapOpensTheGalleryOrTheCampaignByType() {
        Application app = RuntimeEnvironment.getApplication();
        // One running task whose base is NewsHomeActivity, the home-screen-running case that the
        // test name covers.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.baseActivity = new ComponentName(app, NewsHomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));

        // The payload has type 2, newsId n1003, originalNewsId o1003 and channelType 2. The first
        // id is expected inside the NewsItem extra and the second as its own string extra.
        Intent gallery = tap(app, "{\"content\":\"图集\",\"payload\":{\"type\":2,\"newsId\":\"n1003\",\"originalNewsId\":\"o1003\",\"channel\":{\"channelType\":2}}}");
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("n1003", ((NewsItem) gallery.getSerializableExtra("news")).getNewsId());
        assertEquals("o1003", gallery.getStringExtra(NewsItem.originalNewsIdKey));

        Intent campaign = tap(app, "{\"content\":\"活动\",\"payload\":{\"type\":5}}");
        assertEquals(ImpoliteHomeActivity.class.getName(), campaign.getComponent().getClassName());

        // Type 0 leads to no activity start, so tap returns null.
        assertNull(tap(app, "{\"content\":\"私信\",\"payload\":{\"type\":0}}"));
    }
}
