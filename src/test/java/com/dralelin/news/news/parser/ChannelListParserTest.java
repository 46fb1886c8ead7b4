/*
 * Reads the channel-list reply straight from StandInServer and feeds it to
 * ChannelListParser.parseChannels, checking the first channel's type and name. The URL is the
 * server_base_url resource joined with search_channel_list. A reply that carries an error message
 * instead of channels must parse to null.
 */
package com.dralelin.news.news.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.common.model.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ChannelListParserTest {

    @Test
    public void serversChannelReplyGivesTheChannelsAndAnErrorReplyNone() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String reply;
        try (InputStream in = new URL(app.getString(R.string.server_base_url) + app.getString(R.string.search_channel_list))
                .openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // reply as one token.
            reply = s.useDelimiter("\\A").next();
        }
        List channels = ChannelListParser.parseChannels(reply);
        ChannelInfo first = (ChannelInfo) channels.get(0);
        assertEquals(1, first.getChannelType());
        assertEquals("财经", first.getChannelName());

        assertNull(ChannelListParser.parseChannels("{\"msg\":\"fail\",\"errorMsg\":\"系统繁忙\"}"));
    }
}
