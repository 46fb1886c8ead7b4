package com.dralelin.news.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.LoadingActivity;
import com.dralelin.news.news.ui.SettingActivity;
import com.dralelin.news.user.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The session kept in step in prefs, database and memory: a login, then the logout of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The app's start logs in the default user; then the login screen logs in a phone account. */
    @Before
    public void startAndLogIn() throws Exception {
        StandInServer.start();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Wait.until(() -> !TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(app)));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phone_edt)).setText("13800000002");
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(login::isFinishing);
    }

    @Test
    public void aLoginIsKeptInPrefsDatabaseAndMemoryWithTheAccountsChannels() {
        assertEquals("10002", SettingsPrefs.getUserId(app));
        assertEquals("科技小李", NewsApplication.getInstance().getCurrentUser().getNickname());
        NewsApplication.getInstance().setCurrentUser(null);
        assertEquals("科技小李", UserSession.getUser(app).getNickname());
        List<Integer> channels = new ArrayList<>();
        for (Object c : new UserChannelDao(app).getUserChannels("10002")) {
            channels.add(((UserChannel) c).getChannelId());
        }
        assertTrue(channels.toString(), channels.contains(1) && channels.contains(2));
    }

    @Test
    public void theSettingsLogoutFallsBackToTheDefaultUser() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_login_out).performClick();
        Wait.until(setting::isFinishing);

        assertEquals("", SettingsPrefs.getUserId(app));
        assertNull(UserSession.getUser(app));
        assertEquals(SettingsPrefs.getDefaultUserId(app), UserSession.getUserId(app));
    }
}
