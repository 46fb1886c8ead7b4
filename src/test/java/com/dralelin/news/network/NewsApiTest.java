/*
 * Sends a check-in with a wrong password through NewsApi and checks that the callback gets the
 * server's error code and message. setUp starts StandInServer before each test, so the request has
 * a server to answer it.
 */
package com.dralelin.news.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.b.a.a.u;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests built from the server_base_url and path resources: an error reply reaches the caller. */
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

    @Test
    public void checkInErrorReplyReachesTheCallerWithTheServersMessage() throws Exception {
        u params = new u();
        params.put("userId", "10002");
        params.put("password", "wrong");
        NewsApi.getInstance().checkIn(app, (code, obj) -> {
            // The message is stored before the code because await polls only result[0]: once the
            // code is set, result[1] is already filled.
            result[1] = obj;
            result[0] = code;
        }, params);
        await();
        assertEquals(224, result[0]);
        assertEquals("密码错误", result[1]);
    }
}
