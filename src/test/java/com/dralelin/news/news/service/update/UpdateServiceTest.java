/*
 * Drives the update check end to end. The settings screen's check-update item sends a start to
 * UpdateService, which asks StandInServer for the latest version and then offers, resumes or
 * refuses a download. Each test builds the service from the intent the settings screen actually
 * sent, then waits for what the service leaves behind: dialogs, toasts, notifications, the install
 * intent and the apk under the external storage directory. setUp registers free space for that
 * directory, and the full-sdcard test overrides it with less. The tests set the download state in
 * SettingsPrefs beforehand and read it back afterwards.
 */
package com.dralelin.news.news.service.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // A device with 400 MB free on the sdcard.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The file the service downloads to and hands to the installer, under update_app_path in
        // external storage; the tests compare the install intent and the written bytes against it.
        apk = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + app.getString(R.string.update_app_path) + "/news-2.1.0.apk");
    }

    /** The settings' "check update" item, then the service start it sends. */
    private ServiceController<UpdateService> checkFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The item's click handler (ButterKnife's debounce is a static flag an earlier test may leave off).
        settings.Button(settings.findViewById(R.id.lay_check_new));
        Intent start;
        // Other services may have been started while the activity was set up, so intents are
        // dropped until the one aimed at UpdateService turns up.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!UpdateService.class.getName().equals(start.getComponent().getClassName()));
        // One start command is delivered with start id 1, as the system would deliver the first
        // start.
        return Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
    }

    private static String hudText() {
        // The service's messages appear as toasts with a custom view, so the text is read from the
        // view's message TextView rather than from the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private Intent nextInstallIntent() {
        // Every started activity that is not an ACTION_VIEW is consumed and skipped; null means no
        // install request has been started yet.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithNotificationsAndInstalled() throws Exception {
        checkFromSettings();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("修复已知问题"));
        // The splash ad time and cover come from the same reply (stayTime 3 s, the cover cached on disc).
        assertEquals(3000, SettingsPrefs.getShowAdTime(app));
        Wait.until(() -> !SettingsPrefs.getCoverImagePath(app).isEmpty());
        // Existence in the disc cache shows the cover was actually fetched, not only recorded in
        // the preferences.
        assertTrue(ImageLoader.getInstance().getDiscCache().get(SettingsPrefs.getCoverImagePath(app)).exists());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "download started" notification is posted by a thread of its own; on a device it is up long
        // before the download ends. Let it finish before the stand-in server's quick download is handled.
        for (int i = 0; i < 100 && !SettingsPrefs.isDownloading(app); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Joining each NotificationThread for up to 5 s makes sure the "started" notification is
        // posted before the finished one replaces it under the same id.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NotificationThread) {
                t.join(5000);
            }
        }
        Intent[] install = new Intent[1];
        // The intent is kept from inside the lambda because nextInstallIntent consumes the intents
        // it reads.
        Wait.until(() -> (install[0] = nextInstallIntent()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        byte[] body = Files.readAllBytes(apk.toPath());
        // An apk is a zip archive, and zip archives begin with the bytes "PK", so these two bytes
        // show the server's file was written.
        assertEquals('P', body[0]);
        assertEquals('K', body[1]);
        assertFalse(SettingsPrefs.isDownloading(app));

        // The service posts under the id R.string.app_name, so this is the last notification it
        // left, which must tell the user to tap to install.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(R.string.app_name);
        assertEquals(app.getString(R.string.click_to_install_app), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void installedNewestVersionIsToldSoAndNothingIsOffered() throws Exception {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // 210 is taken as the server's latest version code, so the check must find nothing newer.
        installed.versionCode = 210;
        ServiceController<UpdateService> service = checkFromSettings();
        // The toast is read only after the service has stopped itself, so the check has finished.
        Wait.until(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(app.getString(R.string.the_newest_version), hudText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unfinishedDownloadIsOfferedAgainAndContinuedFromWhereItStopped() throws Exception {
        byte[] whole;
        // The server's whole file is fetched first to build the expected result of a resumed
        // download.
        try (InputStream in = new URL(app.getString(R.string.server_base_url) + "files/news-2.1.0.apk").openStream()) {
            whole = readAll(in);
        }
        apk.getParentFile().mkdirs();
        byte[] part = new byte[10];
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(part); // not the server's bytes: a re-download would replace them
        }
        // Marking a download in progress at 40% makes the check offer to continue it instead of
        // starting afresh.
        SettingsPrefs.setDownloading(app, true);
        SettingsPrefs.setDownloadProgress(app, 40);

        checkFromSettings();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mesage_tv) != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mesage_tv);
        assertEquals("检测到上次已下40%", message.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick(); // "继续"
        Wait.until(() -> nextInstallIntent() != null);
        // A resumed download keeps the 10 zero bytes already on disc and appends the server's
        // bytes from offset 10. For example, if the server's file had 1000 bytes, the result is
        // bytes 0–9 zero and bytes 10–999 the server's.
        byte[] expected = whole.clone();
        System.arraycopy(part, 0, expected, 0, part.length);
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void fullSdcardStopsTheDownloadWithTheCodesMessage() throws Exception {
        // 1000 free blocks, a hundredth of setUp's figure (about 4 MB by setUp's reckoning), which
        // leaves too little room for the download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
        checkFromSettings();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued tasks lets the refusal toast be posted before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sd卡内存不足", hudText());
        assertFalse(apk.exists());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; 0 would end it too, but with a
        // non-empty buffer read never returns 0.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
