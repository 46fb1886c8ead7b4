/*
 * Exercises SettingActivity's rows. It reports and clears the picture cache, and it finishes the
 * clear even when the cache folder was never made. It starts the update service, flips the
 * mobile-image and push switches, and opens the platform, feedback and about screens. The last
 * test signs in and logs out. Every test starts StandInServer and stores channels first, then
 * builds the screen through open. Several tests touch state that outlives a test, such as
 * SettingsPrefs, UserSession and files under StoragePaths.imageDir, so each sets or reads that
 * state itself rather than assuming a fresh one.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.service.update.UpdateService;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UpdatePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    /** Opened as the user panel's settings row opens it. */
    private static SettingActivity open() {
        // Each call builds a new SettingActivity from a plain Intent with no extras.
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // External storage is marked mounted first so the picture folder under
        // StoragePaths.imageDir can be created and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(StoragePaths.imageDir);
        // mkdirs because the folder may not exist yet, for example after the test that deletes it.
        dir.mkdirs();
        File cached = new File(dir, "picture.dat");
        FileOutputStream out = new FileOutputStream(cached);
        // 2048 bytes make the cache at least 2KB, so its size starts with a nonzero digit, as the
        // pattern below requires.
        out.write(new byte[2048]);
        out.close();

        SettingActivity a = open();
        final TextView size = (TextView) a.findViewById(R.id.txt_cache_size);
        // the size of the picture cache (it may also hold pictures other screens loaded)
        Wait.until(() -> size.getText().toString().matches("[1-9][0-9]*(KB|MB)"));

        Tap.click(a.findViewById(R.id.lay_clear_cache));
        // Clearing first asks for confirmation, and only the dialog's OK button clears.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.eliminate_dialog_msg),
                ((TextView) ask.findViewById(R.id.txtMessage)).getText().toString());
        Tap.click(ask.findViewById(R.id.btnOk));
        // After clearing, the size is shown again as 0B, and the written file must be gone from
        // disk.
        Wait.until(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void clearingTheCacheBeforeAnyPictureWasCachedFinishes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a fresh install: the picture folder was never made
        deleteAll(new File(StoragePaths.imageDir));

        SettingActivity a = open();
        Tap.click(a.findViewById(R.id.lay_clear_cache));
        Tap.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk));
        // The latest dialog after OK is the progress shown while clearing. The test passes only if
        // clearing a folder that does not exist still dismisses it.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until(() -> !progress.isShowing());
    }

    /**
     * Deletes depth-first, because a folder must be empty before delete succeeds. listFiles
     * returns null for a plain file or a missing path, and the loop guard turns both into no
     * children.
     */
    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        f.delete();
    }

    @Test
    public void updateCheckStartsTheUpdateService() {
        SettingActivity a = open();
        Tap.click(a.findViewById(R.id.lay_check_new));
        // Reads the service Intent that the update row started and checks that it targets
        // UpdateService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void switchesAreKept() {
        SettingActivity a = open();
        // The starting values are read first, so the test holds whatever earlier tests left. Each
        // tap must invert its switch, and a second push tap must restore the first value.
        boolean images = SettingsPrefs.isMobileNetLoadImage(a);
        boolean push = SettingsPrefs.isFlagSet(a);
        Tap.click(a.findViewById(R.id.lay_mobile_net_load_image));
        Tap.click(a.findViewById(R.id.lay_push));
        assertEquals(!images, SettingsPrefs.isMobileNetLoadImage(a));
        assertEquals(!push, SettingsPrefs.isFlagSet(a));
        Tap.click(a.findViewById(R.id.lay_push));
        assertEquals(push, SettingsPrefs.isFlagSet(a));
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Logged out first, so the password and logout rows asserted below are hidden.
        UserSession.logout(RuntimeEnvironment.getApplication());
        SettingActivity a = open();
        Tap.click(a.findViewById(R.id.lay_platform));
        // The platform screen is started for a result, so it is read from the for-result queue,
        // and the other two from the plain started queue.
        assertEquals(PlatformActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Tap.click(a.findViewById(R.id.lay_feed_back));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Tap.click(a.findViewById(R.id.lay_about_us));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // not signed in: no password change and no logout
        assertEquals(View.GONE, a.findViewById(R.id.lay_update_password).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_login_out).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionAndTellsTheApp() throws Exception {
        // the app's start logs in the default user, whom a logout falls back to
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The default id is written after the loading screen's own work, so the test waits for it
        // before signing in over it.
        Wait.until(() -> !TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(RuntimeEnvironment.getApplication())));
        SignIn.as("13800000001", "10001");
        final SettingActivity a = open();
        // Signed in, the logout button shows, unlike in the logged-out test above.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login_out).getVisibility());
        Tap.click(a.findViewById(R.id.lay_update_password));
        assertEquals(UpdatePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logging out finishes the screen. It clears the stored user id, the application's current
        // user and the session's user, and UserSession's id then falls back to the default id.
        Tap.click(a.findViewById(R.id.btn_login_out));
        Wait.until(a::isFinishing);
        assertEquals("", SettingsPrefs.getUserId(a));
        assertEquals(null, com.dralelin.news.base.NewsApplication.getInstance().getCurrentUser());
        assertEquals(null, UserSession.getUser(a));
        assertEquals(SettingsPrefs.getDefaultUserId(a), UserSession.getUserId(a));
        Application app = RuntimeEnvironment.getApplication();
        // Both the subscription-change and the logout broadcasts must be among those sent on the
        // application.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.dralelin.news.subscribe.change.action".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "com.dralelin.news.news.ui.setingActivity.outlogin".equals(i.getAction())));
        assertEquals(View.GONE, a.findViewById(R.id.btn_login_out).getVisibility());
    }
}
