/*
 * Exercises UploadChannelService's start types by sending it the intents the app's screens send,
 * with an int "type" extra of 17, 18 or 19. The tests then check the databases and preferences the
 * service changes, and what StandInServer holds afterwards. The start helper builds the service,
 * delivers one start command and waits until the service stops itself. Work still in flight after
 * that is awaited by polling for its effect.
 */
package com.dralelin.news.news.service.uploadchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.ChannelStatisticsDao;
import com.dralelin.news.common.database.StatisticsButtonDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ButtonClick;
import com.dralelin.news.common.model.ChannelVisit;
import com.dralelin.news.common.util.SettingsPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UploadChannelServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    private ServiceController<UploadChannelService> start(Intent intent) throws Exception {
        ServiceController<UploadChannelService> service = Robolectric.buildService(UploadChannelService.class, intent)
                .create().startCommand(0, 1);
        // The service stops itself when its work, or its first reply, is done; callers may still
        // need to wait for later effects.
        Wait.until(() -> shadowOf(service.get()).isStoppedBySelf());
        return service;
    }

    @Test
    public void splashStartFetchesTheChannelListFromTheServerIntoTheDatabase() throws Exception {
        new ChannelDao(app).saveChannels(FileCache2.loadChannelsFromAssets(app)); // the shipped list is stored
        // As LoadingActivity.syncChannels sends it.
        Intent sync = new Intent();
        sync.setClass(app, UploadChannelService.class);
        sync.putExtra("type", 17);

        start(sync);
        // Fetched from the server: only that stamps the channel time.
        Wait.until(() -> !SettingsPrefs.getChannelTime(app, "").isEmpty());
        // The list now holds the server's 18 channels in place of the shipped list saved first.
        assertEquals(18, new ChannelDao(app).getAllChannels().size());
    }

    @Test
    public void exitUploadsTheRecordedStatisticsAndClearsThem() throws Exception {
        // One channel visit and one button click for user 10001 give the exit upload something to
        // send.
        new ChannelStatisticsDao(app).recordChannel(new ChannelVisit(3, 2, "10001"));
        new StatisticsButtonDao(app).recordClick(new ButtonClick(1, 4, 1, "10001"));

        // As NewsHomeActivity sends it on the exit back-press.
        Intent exit = new Intent();
        exit.setClass(app, UploadChannelService.class);
        exit.putExtra("type", 19);
        start(exit);

        // The service stops on the first reply; the other uploads clear their records when theirs come.
        Wait.until(() -> new ChannelStatisticsDao(app).getAllChannels().isEmpty()
                && new StatisticsButtonDao(app).getAllClicks().isEmpty());
    }

    @Test
    public void clicksMadeBeforeAUserIdIsKnownAreCountedInOneRecord() throws Exception {
        StatisticsButtonDao clicks = new StatisticsButtonDao(app);
        // Both clicks have no user id, so the second must raise the count of the first record
        // instead of adding a record.
        clicks.recordClick(new ButtonClick(6, 4, 1, null));
        clicks.recordClick(new ButtonClick(6, 4, 1, null));

        int records = 0;
        for (Object o : clicks.getAllClicks()) {
            ButtonClick c = (ButtonClick) o;
            // Only the records for area 6 with a null user are counted: exactly one must exist,
            // and it must hold both clicks.
            if (c.getClickArea() == 6 && c.getUserId() == null) {
                records++;
                assertEquals(2, c.getClickNum());
            }
        }
        assertEquals(1, records);
    }

    @Test
    public void type18UploadsTheUsersChannelsAndMarksThemUploaded() throws Exception {
        SettingsPrefs.setUserId(app, ""); // no account: the device's default user 10005
        SettingsPrefs.setDefaultUserId(app, "10005");
        new ChannelDao(app).saveChannels(FileCache2.loadChannelsFromAssets(app));
        // The user's list is cleared first so it holds only the two channels added next.
        new UserChannelDao(app).deleteUserChannels("10005");
        new UserChannelDao(app).addUserChannel("10005", 7, 0);
        new UserChannelDao(app).addUserChannel("10005", 10, 0);

        Intent upload = new Intent(app, UploadChannelService.class);
        upload.putExtra("type", 18);
        start(upload);

        // The service sets uploadstate in SettingsPref.xml once the server accepts the user's
        // channels.
        assertTrue(app.getSharedPreferences("SettingsPref.xml", 0).getBoolean("uploadstate", false));
        // The server's record for user 10005 is read back to check what was sent: the channel ids
        // as strings, in the order they were added.
        try (InputStream in = new URL(app.getString(R.string.server_base_url) + app.getString(R.string.get_login_user_info_url)
                + "?userId=10005").openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject user = new JSONObject(s.useDelimiter("\\A").next());
            assertEquals("[\"7\",\"10\"]", user.getJSONArray("subscribeChannel").toString());
        }
    }
}
