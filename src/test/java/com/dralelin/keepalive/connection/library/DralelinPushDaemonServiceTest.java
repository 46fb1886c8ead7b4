/*
 * Robolectric test of the push keep-alive chain. The splash screen starts
 * DralelinPushDaemonService, and the daemon's start command starts DralelinPushService and
 * schedules a repeating alarm. The alarm's broadcast then brings the daemon back. Started services
 * are read from the shadow application's queue, which startedService drains.
 */
package com.dralelin.keepalive.connection.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralelin.news.StandInServer;
import com.dralelin.news.news.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DralelinPushDaemonServiceTest {

    /** The service start the splash sends for the given class, or null. */
    private static Intent startedService(Application app, Class<?> cls) {
        // Each getNextStartedService call removes the intent it returns, so a search consumes
        // every start up to the match. A later search sees only starts that come after it.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void splashStartsTheDaemonWhoseFiveMinuteAlarmStartsItAgain() throws Exception {
        // Started before any app code runs, so requests made during setup have a server to reach.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the splash through create, start and resume and makes it visible.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent daemonStart = startedService(app, DralelinPushDaemonService.class);
        assertNotNull(daemonStart);

        // Runs onCreate, then onStartCommand with flags 0 and start id 1, using the very intent
        // the splash sent.
        Robolectric.buildService(DralelinPushDaemonService.class, daemonStart).create().startCommand(0, 1);
        assertNotNull(startedService(app, DralelinPushService.class));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // 5 * 60 * 1000 = 300000 ms, a five-minute repeat.
        assertEquals(5 * 60 * 1000, alarm.interval);
        // The PendingIntent's saved intent is the broadcast fired on each tick.
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.dralelin.push.message", tick.getAction());

        // A tick reaches DralelinPushReciever (manifest), which starts the daemon again.
        app.sendBroadcast(tick);
        // Broadcast delivery is queued on the main looper; idling delivers the tick before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(startedService(app, DralelinPushDaemonService.class));
    }
}
