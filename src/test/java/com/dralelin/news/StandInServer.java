package com.dralelin.news;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in news server (stubs/server) on the port of the app's server_base_url, once per JVM. */
public final class StandInServer {

    private StandInServer() {
    }

    public static void start() throws Exception {
        server.NewsServer.start(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.server_base_url)).getPort());
    }
}
