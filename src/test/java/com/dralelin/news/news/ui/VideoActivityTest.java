/*
 * Tests VideoActivity with list rows obtained the way the app gets them. listRow loads a channel's
 * first page through NewsApi and picks a NewsItem by id, and videoIntent wraps it in the extras a
 * tapped video row carries. webView then finds the WebView inside the screen's layout so the test
 * can read the last URL loaded into it. One test expects a video page under the server base URL,
 * and the other expects the no-video tip and no page loaded.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.request.NewsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    /** A row of a channel's list, loaded and parsed as NewsFragment loads it. */
    static NewsItem listRow(int channelType, String newsId) throws Exception {
        // An AtomicReference carries the result from the handler to the Wait polling below.
        final AtomicReference<NewsListResult> result = new AtomicReference<NewsListResult>();
        // NewsApi reports through this main-looper Handler. Messages whose obj is not a
        // NewsListResult are ignored, so only the list reply fills the reference.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof NewsListResult) {
                    result.set((NewsListResult) msg.obj);
                }
            }
        };
        new NewsApi(RuntimeEnvironment.getApplication(), handler).loadStarNews(channelType, 20, "-1", true, true, 1);
        // Waits for the first list reply to arrive.
        Wait.until(() -> result.get() != null);
        for (Object o : result.get().getNewsList()) {
            if (newsId.equals(((NewsItem) o).getNewsId())) {
                return (NewsItem) o;
            }
        }
        // A missing id fails the test with the id and the channel named, rather than handing null
        // to the caller.
        throw new AssertionError(newsId + " not in the list of channel " + channelType);
    }

    /** The extras NewsFragment.onItemClick puts for a tapped video row. */
    private static Intent videoIntent(NewsItem item) {
        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        video.putExtra(NewsItem.channelTypeKey, item.getChannelType());
        video.putExtra(NewsItem.newsTypeKey, item.getNewsType());
        video.putExtra(NewsItem.newsIdKey, item.getNewsId());
        // Besides the separate id and type extras, the whole item travels as the serializable
        // "news" extra.
        video.putExtra("news", item);
        return video;
    }

    private static WebView webView(VideoActivity a) {
        ViewGroup layout = (ViewGroup) a.findViewById(R.id.webview_layout);
        return findWebView(layout);
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView findWebView(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof WebView) {
                return (WebView) g.getChildAt(i);
            }
            if (g.getChildAt(i) instanceof ViewGroup) {
                WebView w = findWebView((ViewGroup) g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void videoRowOpensItsVideoPage() throws Exception {
        NewsItem row = listRow(10, "n1030");
        // The row's news type is checked first, so a wrong row fails here rather than inside the
        // screen.
        assertEquals(3, row.getNewsType());
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, videoIntent(row)).setup().get();
        WebView web = webView(a);
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(a.getString(R.string.server_base_url)) && url.endsWith("page/video_n1030.html"));
    }

    @Test
    public void itemWithoutAVideoAddressShowsTheTip() throws Exception {
        NewsItem row = listRow(10, "n1028");
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, videoIntent(row)).setup().get();
        // Idling runs the main-looper work the screen posted, so the tip is showing before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.news_not_find_video_url_tips), Hud.text());
        // webView(a) must find a WebView here; the assertion is that nothing was loaded into it.
        assertEquals(null, shadowOf(webView(a)).getLastLoadedUrl());
    }
}
