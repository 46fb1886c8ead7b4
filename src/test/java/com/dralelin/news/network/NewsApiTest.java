package com.dralelin.news.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.b.a.a.u;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.PasswordEncoder;
import com.dralelin.news.common.util.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests built from the server_base_url and path resources, and their replies' success and error paths. */
@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {

    private Application app;
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    private void await() throws Exception {
        Wait.until(() -> result[0] != null);
    }

    private u login(String userName, String password) {
        u params = new u();
        params.a("loginType", "1");
        params.a("userName", userName);
        params.a("password", PasswordEncoder.encode(password));
        params.a("thirdLoginType", "-1");
        params.a("defautUserId", "");
        return params;
    }

    @Test
    public void loginReplyGivesTheUserAndKeepsItsIdOrGivesNoUserOnTheServersError() throws Exception {
        NewsApi.getInstance().login((code, obj) -> {
            result[1] = obj;
            result[0] = code;
        }, login("", ""), app);
        await();
        assertEquals(202, result[0]);
        UserInfo2 user = (UserInfo2) ((GenericResult) result[1]).getData();
        assertFalse(user.getUserId().isEmpty());
        assertEquals(user.getUserId(), SettingsPrefs.getDefaultUserId(app));

        result[0] = null;
        NewsApi.getInstance().login((code, obj) -> {
            result[1] = obj;
            result[0] = code;
        }, login("13800000001", "wrong"), app);
        await();
        assertEquals(202, result[0]);
        assertNull(((GenericResult) result[1]).getData());
        assertEquals(user.getUserId(), SettingsPrefs.getDefaultUserId(app));
    }

    @Test
    public void checkInErrorReplyReachesTheCallerWithTheServersMessage() throws Exception {
        u params = new u();
        params.a("userId", "10002");
        params.a("password", "wrong");
        NewsApi.getInstance().checkIn(app, (code, obj) -> {
            result[1] = obj;
            result[0] = code;
        }, params);
        await();
        assertEquals(224, result[0]);
        assertEquals("密码错误", result[1]);
    }
}
