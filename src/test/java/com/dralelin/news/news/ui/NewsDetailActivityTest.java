/*
 * Opens NewsDetailActivity as a tapped article row would and checks rendering, next-article
 * navigation, favourites, the progress timeline, link handling in DetailWebViewClient, following a
 * channel with the reading place saved, and the night theme across reading screens. setUp starts
 * StandInServer and stores the bundled channels. storeChannels, listIntent and open are shared
 * with the comment and search tests. open returns once mNews is set, so tests can read it and
 * list_pic straight away.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        storeChannels();
    }

    /** What the splash's channel sync leaves in the database: the bundled channel list. */
    static void storeChannels() {
        // Saves the channel list from the app's assets through ChannelDao, so screens that look up
        // a channel find it without a start-up sync.
        new ChannelDao(RuntimeEnvironment.getApplication())
                .saveChannels(FileCache2.loadChannelsFromAssets(RuntimeEnvironment.getApplication()));
    }

    /** The extras NewsFragment.onItemClick puts for a tapped article row. */
    static Intent listIntent(String newsId, int channelType) {
        NewsItem item = new NewsItem();
        item.setNewsId(newsId);
        item.setOriginalNewsId(newsId);
        item.setChannelType(channelType);
        item.setNewsType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        // Each field goes under its NewsItem key and the item itself under "news", with
        // isListIntoKey set to true.
        intent.putExtra(NewsItem.channelTypeKey, item.getChannelType());
        intent.putExtra(NewsItem.originalNewsIdKey, item.getOriginalNewsId());
        intent.putExtra(NewsItem.newsTypeKey, item.getNewsType());
        intent.putExtra(NewsItem.newsIdKey, item.getNewsId());
        intent.putExtra(NewsItem.isListIntoKey, true);
        intent.putExtra("news", item);
        return intent;
    }

    static NewsDetailActivity open(String newsId, int channelType) throws Exception {
        final NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class,
                listIntent(newsId, channelType)).setup().get();
        // mNews is filled asynchronously, and tests read it and other activity fields directly
        // once this returns.
        Wait.until(() -> a.mNews != null);
        return a;
    }

    @Test
    public void articleIsRenderedWithItsCommentCountAndOpensTheNextOne() throws Exception {
        NewsDetailActivity a = open("n1003", 1);
        // The last HTML passed to loadDataWithBaseURL must hold the article title and include
        // img.js. list_pic holds the article's two pictures, the second ending in img/n1003_2.png.
        String html = shadowOf((WebView) a.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("利率决议后债市走势分析"));
        assertTrue(html.contains("img.js"));
        assertEquals(2, a.list_pic.size());
        assertTrue(a.list_pic.get(1).toString().endsWith("img/n1003_2.png"));
        final TextView count = (TextView) a.findViewById(R.id.txt_comment_count);
        // The comment count arrives later and is kept in the view's tag, so the test waits for the
        // tag, and the shown text must equal it.
        Wait.until(() -> count.getTag() != null);
        assertEquals(String.valueOf(count.getTag()), count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertTrue(a.tv_website.getText().toString().endsWith("page/news_n1003.html"));

        // Next opens n1004 in a new detail screen and finishes this one. For n1005, the last
        // article of channel 1, the hud reports that there is no next article and the screen stays
        // open.
        Tap.click(a.findViewById(R.id.lay_img_next_news));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1004", next.getStringExtra(NewsItem.newsIdKey));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lastArticleOfAChannelHasNoNext() throws Exception {
        NewsDetailActivity a = open("n1005", 1);
        Tap.click(a.findViewById(R.id.lay_img_next_news));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有下一条新闻", Hud.text());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void favouriteTurnsOnAndOffForASignedInUser() throws Exception {
        SignIn.as("13800000001", "10001");
        // Only create runs first, so the drawable from inflation is captured before the
        // favourite-state reply can replace it; the rest of the lifecycle follows.
        ActivityController<NewsDetailActivity> screen = Robolectric.buildActivity(NewsDetailActivity.class, listIntent("n1002", 1)).create();
        ImageView fav = (ImageView) screen.get().findViewById(R.id.tv_favorite_news);
        Drawable inflated = fav.getDrawable();
        screen.start().postCreate(null).resume().visible();
        // the button opens with the article; the favourite state comes in a reply of its own
        Wait.until(() -> fav.isEnabled() && fav.getDrawable() != inflated);
        // Each tap toggles the favourite: the first adds it with the success hud, and the second
        // removes it with the cancel hud.
        Tap.click(fav);
        Wait.until(() -> "收藏成功".equals(Hud.text()));
        Tap.click(fav);
        Wait.until(() -> "取消收藏".equals(Hud.text()));
    }

    @Test
    public void articleInProgressGetsTheTimelineInTheRightMenu() throws Exception {
        NewsDetailActivity a = open("n1001", 1);
        // n1001 carries a progress timeline: the left button is visible, and the right-menu
        // ListView gets more than one entry once its reply arrives.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_process_left).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) a.findViewById(R.id.lv_news_process);
        assertNotNull(list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
    }

    @Test
    public void linksInThePageOpenTheirScreens() throws Exception {
        UserSession.logout(RuntimeEnvironment.getApplication());
        NewsDetailActivity a = open("n1006", 2);
        WebView web = (WebView) a.findViewById(R.id.content_webview);
        // The client is built on the activity so shouldOverrideUrlLoading can be called directly.
        // True means the client handled the URL; false leaves the URL to the WebView.
        DetailWebViewClient client = new DetailWebViewClient(a);

        // a tapped picture (img.js) opens the picture browser on the article's pictures
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.news-site.example/tobitpic?picindext=0"));
        Intent pics = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsPicBrowserActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(0, pics.getIntExtra("position", -1));
        // picindext=0 becomes position 0, and the picture list passed on equals list_pic.
        assertEquals(new ArrayList<Object>(a.list_pic), pics.getStringArrayListExtra("pic_list"));

        // the publisher link opens the publisher's user centre
        assertTrue(client.shouldOverrideUrlLoading(web, ""));
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterv6Activity.class.getName(), user.getComponent().getClassName());
        assertEquals("10002", user.getStringExtra("userId"));

        // an outside link stays in the page; a link of the news server opens the gallery screen
        assertTrue(!client.shouldOverrideUrlLoading(web, "https://example.org/a.html"));
        String base = a.getString(R.string.server_base_url);
        assertTrue(client.shouldOverrideUrlLoading(web, base + "img/n1006_1.png"));
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives a NewsItem of news type 2, and the detail screen finishes.
        assertEquals(2, ((NewsItem) gallery.getSerializableExtra("news")).getNewsType());
        assertTrue(a.isFinishing());
    }

    @Test
    public void channelIsFollowedAndUnfollowedAndTheReadingPlaceIsKept() throws Exception {
        // channel 10 is in no seed user's subscriptions, so the two taps leave the server as it was
        SignIn.as("13800000003", "10003");
        final NewsDetailActivity a = open("n1031", 10);
        // The starting follow state is read from mNews, so the test works whether or not the user
        // already follows channel 10. The two taps flip the state and flip it back, each with its
        // own hud.
        final boolean followed = a.mNews.isSelected();
        Tap.click(a.findViewById(R.id.tv_add_channel));
        Wait.until(() -> (followed ? "取消关注成功" : "关注成功").equals(Hud.text()));
        assertEquals(!followed, a.mNews.isSelected());
        Tap.click(a.findViewById(R.id.tv_add_channel));
        Wait.until(() -> (followed ? "关注成功" : "取消关注成功").equals(Hud.text()));

        // Scrolling the web view to 120 and leaving by the back button must store 120 through
        // NewsDao as the scroll position of n1031 in channel "10".
        a.findViewById(R.id.content_webview).scrollTo(0, 120);
        Tap.click(a.findViewById(R.id.lay_img_back));
        assertTrue(a.isFinishing());
        assertEquals(120, new NewsDao(a).loadNewsDetail("n1031", "10").getScrollPosition());
    }

    @Test
    public void readingScreensOpenInTheNightTheme() throws Exception {
        // With night mode on, every reading screen must build, and each settings-type screen must
        // still have its toolbar.
        com.dralelin.news.common.util.SettingsPrefs.setNightMode(RuntimeEnvironment.getApplication(), true);
        NewsDetailActivity a = open("n1002", 1);
        assertTrue(a.findViewById(R.id.content_webview).isShown());
        ImageActivityTest.open("n1028");
        Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("news", a.mNews)).setup();
        Robolectric.buildActivity(NewsPicBrowserActivity.class, new Intent().putStringArrayListExtra("pic_list",
                new ArrayList<String>(a.list_pic))).setup();
        Robolectric.buildActivity(SearchNewsResultActivity.class, NewSearchActivityTest.search(null, "电池")).setup();
        for (Class<? extends android.app.Activity> c : java.util.Arrays.asList(SettingActivity.class,
                PlatformActivity.class, FeedbackActivity.class, AboutUsActivity.class)) {
            assertNotNull(Robolectric.buildActivity(c).setup().get().findViewById(R.id.toolbar));
        }
    }
}
