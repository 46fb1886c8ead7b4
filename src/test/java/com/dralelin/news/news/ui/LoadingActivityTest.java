/*
 * Robolectric tests of the splash screen that the launcher opens: how the launcher intent
 * resolves, which services and screen a first start triggers, how a stored user is synced, how a
 * database left at an older version is reopened, the direct route to the home screen, and the
 * timing of a cached cover ad. Every test starts StandInServer before building the activity, so
 * the splash's network calls have a server to reach. The helper nextActivity polls the
 * application's queue of started activities, because the splash moves on from its own threads and
 * timers rather than during setup.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.NewsDatabaseHelper;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.news.service.uploadchannel.UploadChannelService;
import com.dralelin.keepalive.connection.library.DralelinPushDaemonService;
import com.dralelin.news.user.ui.SubscribeChannelActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Polls with Wait.until until the application's shadow hands back a started activity, then
     * asserts that its component is the expected class. Each poll calls getNextStartedActivity,
     * which takes an intent off the queue, so a second call waits for a later start. The intent is
     * returned so that a caller can build the next activity from it.
     */
    private static Intent nextActivity(Class<?> expected) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable but can write
        // into an array that it captured.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void launcherStartsThroughTheApplicationAndShowsTheSplash() throws Exception {
        StandInServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof NewsApplication);
        // The launcher query is limited to this app's package, so intents from other packages
        // cannot add to the count checked below.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one activity may answer ACTION_MAIN with CATEGORY_LAUNCHER; the test then checks
        // that it is LoadingActivity.
        assertEquals(1, launchers.size());
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(LoadingActivity.class, cls);

        // setup() runs the activity through create, start and resume, so its layout is inflated by
        // the time the view is looked up.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        assertNotNull(activity.findViewById(R.id.rl_img));
    }

    @Test
    public void firstStartLogsInTheDefaultUserAndOpensTheChannelPicker() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup().get();
        List<String> services = new ArrayList<>();
        // Drains every service start recorded so far and writes each as "class:type". getIntExtra
        // gives 0 when the intent has no "type" extra.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(s.getComponent().getClassName() + ":" + s.getIntExtra("type", 0));
        }
        // The push daemon is started without a type extra, so it is recorded with the default of
        // 0.
        assertTrue(services.contains(DralelinPushDaemonService.class.getName() + ":0"));
        assertTrue(services.contains(UploadChannelService.class.getName() + ":17"));
        // The default login finishes asynchronously, so the test waits until a default user id has
        // been stored before it checks the screen that follows.
        Wait.until(() -> !TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(app)));
        nextActivity(SubscribeChannelActivity.class);
        Wait.until(splash::isFinishing); // the splash's timer thread starts the picker, then finishes
    }

    @Test
    public void storedUserIsSyncedFromTheServerInsteadOfTheDefaultLogin() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The default user id and the current user id are set to different values, so the final
        // assertion can show that the default id was not overwritten.
        SettingsPrefs.setDefaultUserId(app, "10004");
        SettingsPrefs.setUserId(app, "10003");
        Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        // The user is loaded in the background; the loop ends only once the session holds a user
        // with the expected nickname.
        Wait.until(() -> UserSession.getUser(app) != null && "球迷阿强".equals(UserSession.getUser(app).getNickName()));
        // The default id is unchanged, which means the splash synced the stored user and did not
        // run the default login.
        assertEquals("10004", SettingsPrefs.getDefaultUserId(app));
    }

    @Test
    public void startAfterAnUpdateOpensTheDatabaseThatTheEarlierVersionLeft() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SettingsPrefs.setDefaultUserId(app, "10004");
        SettingsPrefs.setUserId(app, "10003");
        // Version 13 left the database with its user table already holding unReadNum.
        NewsDatabaseHelper.getInstance(app).getWritableDatabase().setVersion(13);
        NewsDatabaseHelper.getInstance(app).close();
        StandInServer.start();

        Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        Wait.until(() -> UserSession.getUser(app) != null && "球迷阿强".equals(UserSession.getUser(app).getNickName()));
    }

    @Test
    public void laterStartGoesStraightHome() throws Exception {
        StandInServer.start();
        // With this flag set, the splash opens NewsHomeActivity instead of the channel picker that
        // the first-start test expects.
        SettingsPrefs.setFirstStart(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        nextActivity(NewsHomeActivity.class);
    }

    @Test
    public void cachedCoverAdIsShownForTheAdTimeThenClosed() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The cover URL is built from the app's own server base URL, and the bitmap stored below
        // sits in the disc cache under that same key.
        String cover = app.getString(R.string.server_base_url) + "img/cover.png";
        SettingsPrefs.setCoverImagePath(app, cover);
        // The ad lasts 3000 ms; the idle steps below put the closing of the ad on either side of
        // that limit.
        SettingsPrefs.setShowAdTime(app, 3000);
        // Storing a 4x4 bitmap under the cover URL gives the splash a cached cover, so it can show
        // the ad without downloading anything.
        ImageLoader.getInstance().getDiscCache().save(cover, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        // Advances the main looper's clock by 700 ms so the splash's delayed work can start the ad
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        CoverADActivity ad = Robolectric.buildActivity(CoverADActivity.class, nextActivity(CoverADActivity.class)).setup().get();
        // 2000 ms after the ad's setup it must still be open, since that is under the 3000 ms ad
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(ad.isFinishing());
        // Another 1100 ms brings the total to 3100 ms, past the 3000 ms ad time, so the ad must
        // now be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(ad.isFinishing());
        // Once the ad closes, the channel picker is the next screen, because no first-start flag
        // was set.
        nextActivity(SubscribeChannelActivity.class);
    }
}
