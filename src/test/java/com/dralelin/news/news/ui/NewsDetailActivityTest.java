package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        storeChannels();
    }

    /** Text of the latest toast: a plain one, or the message of ToastHelper's HUD toast. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() != null && t.getView().findViewById(R.id.message) != null) {
            return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the splash's channel sync leaves in the database: the bundled channel list. */
    static void storeChannels() {
        new ChannelDao(RuntimeEnvironment.getApplication())
                .saveChannels(FileCache2.loadChannelsFromAssets(RuntimeEnvironment.getApplication()));
    }

    /** Logs a seed user in as LoginActivity does. */
    static void signIn(String phone, final String userId) throws Exception {
        new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .loginByAccount(phone, "123456");
        Wait.until(() -> userId.equals(UserSession.getUserId(RuntimeEnvironment.getApplication()))
                && NewsApplication.getInstance().getCurrentUser() != null);
    }

    /** The extras NewsFragment.onItemClick puts for a tapped article row. */
    static Intent listIntent(String newsId, int channelType) {
        NewsItem item = new NewsItem();
        item.setNewsId(newsId);
        item.setOriginalNewsId(newsId);
        item.setChannelType(channelType);
        item.setNewsType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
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
        Wait.until(() -> a.mNews != null);
        return a;
    }

    @Test
    public void articleIsRenderedWithItsCommentCountAndOpensTheNextOne() throws Exception {
        NewsDetailActivity a = open("n1001", 1);
        String html = shadowOf((WebView) a.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("央行公布最新利率决议"));
        assertTrue(html.contains("img.js"));
        assertEquals(1, a.list_pic.size());
        assertTrue(a.list_pic.get(0).toString().endsWith("img/n1001_1.png"));
        final TextView count = (TextView) a.findViewById(R.id.txt_comment_count);
        Wait.until(() -> count.getTag() != null);
        assertEquals(String.valueOf(count.getTag()), count.getText().toString());
        System.out.println("DBG count " + count.getTag());
        assertTrue(a.tv_website.getText().toString().endsWith("page/news_n1001.html"));

        a.findViewById(R.id.lay_img_next_news).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1002", next.getStringExtra(NewsItem.newsIdKey));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lastArticleOfAChannelHasNoNext() throws Exception {
        NewsDetailActivity a = open("n1005", 1);
        a.findViewById(R.id.lay_img_next_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有下一条新闻", toast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void favouriteTurnsOnAndOffForASignedInUser() throws Exception {
        signIn("13800000001", "10001");
        NewsDetailActivity a = open("n1002", 1);
        View fav = a.findViewById(R.id.tv_favorite_news);
        Wait.until(fav::isEnabled);
        fav.performClick();
        Wait.until(() -> "收藏成功".equals(toast()));
        fav.performClick();
        Wait.until(() -> "取消收藏".equals(toast()));
    }

    @Test
    public void articleInProgressGetsTheTimelineInTheRightMenu() throws Exception {
        NewsDetailActivity a = open("n1001", 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_process_left).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) a.findViewById(R.id.lv_news_process);
        assertNotNull(list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
    }

    @Test
    public void linksInThePageOpenTheirScreens() throws Exception {
        NewsDetailActivity a = open("n1001", 1);
        WebView web = (WebView) a.findViewById(R.id.content_webview);
        DetailWebViewClient client = new DetailWebViewClient(a);

        // a tapped picture (img.js) opens the picture browser on the article's pictures
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.news-site.example/tobitpic?picindext=0"));
        Intent pics = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsPicBrowserActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(0, pics.getIntExtra("position", -1));
        assertEquals(new ArrayList<Object>(a.list_pic), pics.getStringArrayListExtra("pic_list"));

        // the publisher link opens the publisher's user centre
        assertTrue(client.shouldOverrideUrlLoading(web, ""));
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterv6Activity.class.getName(), user.getComponent().getClassName());
        System.out.println("DBG " + user + " " + user.getExtras() + " pub=" + a.mPublisher.getUserId() + " s1=" + com.dralelin.news.common.util.SettingsPrefs.getUserId(a.getApplication()));
        assertEquals("10001", user.getStringExtra("userId"));
    }
}
