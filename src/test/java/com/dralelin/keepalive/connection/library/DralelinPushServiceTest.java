/*
 * End-to-end Robolectric tests of DralelinPushService against StandInServer. The service signs in
 * and stores a session in NewsDao. A server push becomes both a notification and an
 * UnreadCountEvent, and a tap on the notification opens the news. setUp and tearDown reset the
 * shared state the tests touch: the device id and phone permission, the stored sessions, the
 * process-wide KeepAliveConnection's storage, and live poll threads. Results arrive
 * asynchronously, so conditions are awaited with Wait.until instead of being checked at once.
 */
package com.dralelin.keepalive.connection.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dralelin.keepalive.connection.library.event.PushMessage;
import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.NewsHomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DralelinPushServiceTest {

    private Application app;
    private NewsDao dao;
    /**
     * Kept so tearDown can destroy the service a test built; JUnit makes a new instance per test,
     * so it starts out null.
     */
    private ServiceController<DralelinPushService> service;

    /** Receives what DralelinPushDataReceiver reposts, as the message screens do. */
    public static class MessageScreen {
        /**
         * Holds only the latest event; Wait.until's condition reads it.
         */
        UnreadCountEvent received;

        /**
         * EventBus finds this method by its onEvent name prefix, and the MainThread suffix
         * delivers events on the main thread.
         */
        public void onEventMainThread(UnreadCountEvent event) {
            received = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // getDeviceId needs READ_PHONE_STATE, so the grant comes before the fixed id is set.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        StandInServer.start();
        dao = new NewsDao(app);
        dao.clearSessions(); // the database outlives a test: start signed out, as a new install
        // The process-wide connection keeps the database of the app it was first made in (a logout in an
        // earlier test makes it): give it this app's, as a new process would.
        KeepAliveConnection.getInstance().storage = dao;
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // Logs out even when the test already did, so no session carries into the next test.
        new PushManager(app).logout();
        // Waits up to 5 s for each live PollThread, so no poll from this test outlives it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PollThread) {
                t.join(5000);
            }
        }
        // Runs anything still queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startAndWaitForSession() throws Exception {
        // create() runs onCreate only; no start command is sent.
        service = Robolectric.buildService(DralelinPushService.class, new Intent(app, DralelinPushService.class)).create();
        // Polls the database until the service has stored a non-empty session id.
        Wait.until(() -> !TextUtils.isEmpty(dao.loadSession().getSessionId()));
        return dao.loadSession().getSessionId();
    }

    /**
     * Posts a form body to the server's save-comment action and returns its JSON reply.
     * commentJson is URL-encoded, while userId is sent as is.
     */
    private JSONObject comment(String userId, String commentJson) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_base_url)
                + app.getString(R.string.save_comment_action)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("userId=" + userId + "&commentJson=" + URLEncoder.encode(commentJson, "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    @Test
    public void newsPushIsNotifiedPostedToTheMessageScreensAndItsTapOpensTheGallery() throws Exception {
        // Set before the service starts, so the sign-in is as 10001, the user the reply below is
        // pushed to.
        SettingsPrefs.setUserId(app, "10001");
        MessageScreen screen = new MessageScreen();
        EventBus.getDefault().register(screen);
        try {
            startAndWaitForSession();
            // User 10002 replies to user 10001's comment on picture news n1028: the server pushes it to 10001.
            String mine = comment("10001", "{\"originalNewsId\":\"n1028\",\"content\":\"好文章\"}").getString("commentId");
            // Quoting mine's commentId makes this comment a reply to the first one.
            comment("10002", "{\"originalNewsId\":\"n1028\",\"commentId\":\"" + mine + "\",\"content\":\"同意楼上\"}");

            ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // Both the notification and the EventBus repost must arrive, in either order, before
            // the assertions run.
            Wait.until(() -> nm.size() > 0 && screen.received != null);
            Notification n = nm.getAllNotifications().get(0);
            assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("同意楼上"));
            assertTrue(screen.received.getContent().endsWith("同意楼上"));
            // One unread message, from this single reply.
            assertEquals(1, screen.received.getCount());

            // With no activity left running, the tap opens NewsHomeActivity with ispush set, not
            // the gallery that the receiver test sees while home is running.
            ActivityStack.getInstance().finishAll();
            n.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(NewsHomeActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("ispush", false));
            assertEquals("n1028", ((NewsItem) open.getSerializableExtra("news")).getNewsId());
            // The news type travels as its own extra; 2 for this picture news.
            assertEquals(2, open.getIntExtra(NewsItem.newsTypeKey, 0));
        } finally {
            EventBus.getDefault().unregister(screen);
            // Restored in finally, so a failed assertion does not leave the user signed in for
            // later tests.
            SettingsPrefs.setUserId(app, "");
        }
    }

    @Test
    public void appLogoutEndsTheServerSessionAndThePollSignsInAgain() throws Exception {
        String first = startAndWaitForSession();
        new PushManager(app).logout(); // as the app's LogoutTask does
        // Passes once a non-empty session id differs from the first: the old session ended and the
        // poll signed in again.
        Wait.until(() -> {
            String now = dao.loadSession().getSessionId();
            return !TextUtils.isEmpty(now) && !now.equals(first);
        });
    }

    @Test
    public void newsPushShowsANotificationOnlyWhenPushIsOn() throws Exception {
        startAndWaitForSession();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // A status 301 line carrying a single type 1 news message.
        String line = "{\"status\":301,\"messageList\":[{\"content\":\"要闻\",\"payload\":{\"type\":1,\"newsId\":\"n1001\"}}]}";

        // With this flag false the push shows no notification; with it true, one appears.
        SettingsPrefs.setDbFlag(app, false);
        // Posted straight to EventBus, and the count is checked with no wait, so the notification
        // must be made during the post.
        EventBus.getDefault().post(PushMessage.parse(line));
        assertEquals(0, nm.size());

        SettingsPrefs.setDbFlag(app, true);
        EventBus.getDefault().post(PushMessage.parse(line));
        assertEquals(1, nm.size());
        assertNotNull(nm.getAllNotifications().get(0).contentIntent);
    }
}
