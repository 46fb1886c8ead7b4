/*
 * Tests the share sheet used by NewsDetailActivity and ImageActivity. Setup starts the server,
 * loads the asset channels into ChannelDao and signs in. Each test opens a screen as a list row
 * would, waits until its share button is enabled, opens the sheet and picks an entry by its label.
 * Social targets report the share and show the points earned, while mail only shows the plain
 * success message.
 */
package com.dralelin.news.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareInfoTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // ChannelDaoTest shows that saving the asset channels stores one row per type, so running
        // this before every test does not pile up duplicates.
        new ChannelDao(RuntimeEnvironment.getApplication())
                .saveChannels(FileCache2.loadChannelsFromAssets(RuntimeEnvironment.getApplication()));
        // signed in as seed user 10001 (320 points), as LoginActivity signs in
        SignIn.as("13800000001", "10001");
    }

    private static NewsItem item(String id, int type, int channel) {
        NewsItem n = new NewsItem();
        n.setNewsId(id);
        n.setOriginalNewsId(id);
        n.setNewsType(type);
        n.setChannelType(channel);
        return n;
    }

    /** Opens the article as a list row does and waits for it to load. */
    private static Activity article(String id) throws Exception {
        // The intent carries every extra a list row passes, including the serialized NewsItem
        // under news and the list-entry flag.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra(NewsItem.channelTypeKey, 1);
        intent.putExtra(NewsItem.originalNewsIdKey, id);
        intent.putExtra(NewsItem.newsTypeKey, 1);
        intent.putExtra(NewsItem.newsIdKey, id);
        intent.putExtra(NewsItem.isListIntoKey, true);
        intent.putExtra("news", item(id, 1, 1));
        final Activity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The share button's enabled state is taken as the sign that the article has loaded.
        Wait.until(() -> a.findViewById(R.id.img_share).isEnabled());
        return a;
    }

    private static void choose(String label) {
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sheet.isShowing());
        // Picks the entry by label, so reordering the sheet does not break the tests.
        shadowOf(sheet).clickOnItem(indexOf(sheet, label));
    }

    private static int indexOf(AlertDialog sheet, String label) {
        for (int i = 0; i < sheet.getListView().getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so any item whose text equals the label
            // matches. A missing label fails with an AssertionError that names it.
            if (label.equals(String.valueOf(sheet.getListView().getAdapter().getItem(i)))) {
                return i;
            }
        }
        throw new AssertionError("no " + label + " in the share sheet");
    }

    @Test
    public void sharingAnArticleReportsTheShareAndShowsThePoints() throws Exception {
        Activity a = article("n1003");
        Tap.click(a.findViewById(R.id.img_share));
        choose("新浪微博");
        // share_success earns 2 points, which the toast shows
        Wait.until(() -> "分享成功  积分+2".equals(Hud.text()));
    }

    @Test
    public void sharingAPictureNewsFromTheGalleryReportsTheShare() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra(NewsItem.isListIntoKey, true);
        // A picture news item has news type 2, here in channel 10.
        intent.putExtra("news", item("n1028", 2, 10));
        final Activity a = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        Wait.until(() -> a.findViewById(R.id.img_share).isEnabled());
        Tap.click(a.findViewById(R.id.img_share));
        choose("微信朋友圈");
        Wait.until(() -> "分享成功  积分+2".equals(Hud.text()));
    }

    @Test
    public void sharingByMailOnlySaysDoneWithoutAReport() throws Exception {
        Activity a = article("n1003");
        Tap.click(a.findViewById(R.id.img_share));
        choose("邮件");
        shadowOf(Looper.getMainLooper()).idle();
        // Idling once is enough for mail's message, which carries no points.
        assertEquals("分享成功", Hud.text());
        // Sleeping and idling again checks that no later report replaces the message with a points
        // message.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", Hud.text());
    }
}
