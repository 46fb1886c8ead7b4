/*
 * Checks that ChannelDao stores the channels shipped in the app's assets without duplicates.
 * Saving the same list twice still reads back one row per channel type, and channel 2 keeps its
 * name and colour.
 */
package com.dralelin.news.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.util.FileCache2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDaoTest {

    @Test
    public void savedChannelsReadBackOncePerTypeHoweverOftenSaved() {
        Application app = RuntimeEnvironment.getApplication();
        List shipped = FileCache2.loadChannelsFromAssets(app);
        ChannelDao dao = new ChannelDao(app);
        dao.saveChannels(shipped);
        // The second save of the same list has to replace rather than add rows, which the size
        // check below confirms.
        dao.saveChannels(shipped);

        assertTrue(dao.hasChannels());
        assertEquals(shipped.size(), dao.getAllChannels().size());
        ChannelInfo tech = dao.getChannel(2);
        assertEquals("科技", tech.getChannelName());
        assertEquals("#1E88E5", tech.getChannelColor());
    }
}
