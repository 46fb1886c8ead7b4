package com.dralelin.news.news.service.uploadchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.dralelin.news.news.ui.LoadingActivity;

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
        Wait.until(() -> shadowOf(service.get()).isStoppedBySelf());
        return service;
    }

    @Test
    public void splashStoresTheShippedChannelsFirstAndTheServersOnTheNextStart() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent sync = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (UploadChannelService.class.getName().equals(i.getComponent().getClassName())) {
                sync = i;
            }
        }
        assertNotNull(sync);
        assertEquals(17, sync.getIntExtra("type", 0));

        start(sync);
        assertEquals(18, new ChannelDao(app).getAllChannels().size());
        assertEquals("", SettingsPrefs.getChannelTime(app, ""));

        start(sync);
        assertFalse(SettingsPrefs.getChannelTime(app, "").isEmpty());
        assertEquals(18, new ChannelDao(app).getAllChannels().size());
    }

    @Test
    public void exitUploadsTheRecordedStatisticsAndClearsThem() throws Exception {
        new ChannelStatisticsDao(app).recordChannel(new ChannelVisit(3, 2, "10001"));
        new StatisticsButtonDao(app).recordClick(new ButtonClick(1, 4, 1, "10001"));

        // As NewsHomeActivity sends it on the exit back-press.
        Intent exit = new Intent();
        exit.setClass(app, UploadChannelService.class);
        exit.putExtra("type", 19);
        start(exit);

        assertTrue(new ChannelStatisticsDao(app).getAllChannels().isEmpty());
        assertTrue(new StatisticsButtonDao(app).getAllClicks().isEmpty());
    }

    @Test
    public void type18UploadsTheUsersChannelsAndMarksThemUploaded() throws Exception {
        SettingsPrefs.setDefaultUserId(app, "10005");
        new ChannelDao(app).saveChannels(FileCache2.loadChannelsFromAssets(app));
        new UserChannelDao(app).addUserChannel("10005", 7, 0);
        new UserChannelDao(app).addUserChannel("10005", 10, 0);

        Intent upload = new Intent(app, UploadChannelService.class);
        upload.putExtra("type", 18);
        start(upload);

        assertTrue(app.getSharedPreferences("SettingsPref.xml", 0).getBoolean("uploadstate", false));
        try (InputStream in = new URL(app.getString(R.string.server_base_url) + app.getString(R.string.get_login_user_info_url)
                + "?userId=10005").openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject user = new JSONObject(s.useDelimiter("\\A").next());
            assertEquals("[\"7\",\"10\"]", user.getJSONArray("subscribeChannel").toString());
        }
    }
}
