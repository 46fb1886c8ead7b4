/*
 * The @Before method of each test calls start. It first resets static fields by reflection and
 * then binds the server to the port taken from server_base_url. A bind on a port that is already
 * taken is accepted only when a system property shows that a server started in this JVM already
 * holds that port.
 */
package com.dralelin.news;

import android.net.Uri;

import com.dralelin.news.common.database.BaseDao;
import com.dralelin.news.common.database.NewsDatabaseHelper;
import com.dralelin.news.common.util.RequestHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.BindException;

/**
 * Starts the stand-in news server (stubs/server) on the port of the app's server_base_url, once per JVM, and
 * drops what a test before this one left in static state: the database singletons (their file belonged to the
 * earlier test's app), ButterKnife's click debounce (reset by a runnable that an ended test never ran) and the
 * app's shared HTTP client (its connection pool still holds the requests that an ended test's screens cancelled).
 */
public final class StandInServer {

    /**
     * Prefix of the system-property key; the full key is this prefix followed by the port number.
     */
    private static final String SERVED = "server.NewsServer:";

    private StandInServer() {
    }

    public static void start() throws Exception {
        setStatic(NewsDatabaseHelper.class, "instance", null);
        setStatic(BaseDao.class, "dbHelper", null);
        setStatic(BaseDao.class, "database", null);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // A new client object replaces the shared instance, so requests made through it after this
        // point do not share a pool with the earlier test's requests.
        setStatic(RequestHelper.class, "instance", new com.loopj.android.http.AsyncHttpClient());
        // Uri.getPort returns -1 when the base URL names no explicit port.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)).getPort();
        try {
            // Each Robolectric sandbox loads its own NewsServer class; the JVM's properties name the one serving.
            System.getProperties().put(SERVED + port, server.NewsServer.start(port));
        } catch (BindException e) {
            // System properties belong to the whole JVM and survive sandbox changes. With the key
            // present, a server from an earlier sandbox already serves this port and is reused;
            // with no key, something outside these tests holds the port.
            if (System.getProperties().get(SERVED + port) == null) {
                throw new IllegalStateException("port " + port + " is held by another process", e);
            }
        }
    }

    /**
     * The null receiver in set works only for static fields; a static final field would make set
     * throw.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
