package com.dralelin.news.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dralelin.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtils2Test {

    @Test
    public void endpointPathsFollowTheServerAddressAndFullAddressesStandAsTheyAre() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.server_base_url) + app.getString(R.string.search_news_action),
                NetworkUtils2.getString(new int[]{R.string.search_news_action}));
        assertEquals(app.getString(R.string.activity_host),
                NetworkUtils2.getString(new int[]{R.string.activity_host}));
    }
}
