/*
 * Tests of the picture browser, opened with the same intent the article page sends when one of its
 * pictures is tapped. tappedInArticle opens an article through NewsDetailActivityTest, passes
 * DetailWebViewClient a picture URL that carries the index, and takes the intent that this starts.
 * From there the tests check that the picture is downloaded into the image loader's disc cache and
 * saved, that a GIF that was never cached is not reported as saved, and that the page index and
 * the long-press dialog behave as expected.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Hud;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsPicBrowserActivityTest {

    /**
     * Runs before each test. Every test opens an article through NewsDetailActivityTest, so the
     * server is started and the channels are stored first.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    /** The intent the article page sends when one of its pictures is tapped. */
    private static Intent tappedInArticle(String newsId, int channelType, int index) throws Exception {
        NewsDetailActivity article = NewsDetailActivityTest.open(newsId, channelType);
        // The client is given a picture link instead of a page to load; its query parameter
        // picindext carries the index of the tapped picture.
        new DetailWebViewClient(article).shouldOverrideUrlLoading((WebView) article.findViewById(R.id.content_webview),
                "http://www.news-site.example/tobitpic?picindext=" + index);
        // The article's shadow records the activity that the client started, and that intent is
        // returned unchanged to the test.
        return shadowOf(article).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore decodes the picture it saves
    public void pictureOfTheArticleIsShownAndSaved() throws Exception {
        final NewsPicBrowserActivity a = Robolectric.buildActivity(NewsPicBrowserActivity.class,
                tappedInArticle("n1003", 1, 0)).setup().get();
        final String url = (String) a.picList.get(0);
        assertTrue(url.endsWith("img/n1003_1.png"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // The article n1003 has two pictures, img/n1003_1.png and img/n1003_2.png, so the pager
        // has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // the page shows the picture from the server, which lands in the image loader's disc cache
        Wait.until(() -> {
            File f = ImageLoader.getInstance().getDiscCache().get(url);
            return f != null && f.exists();
        });
        Tap.click(a.findViewById(R.id.ig_download_img));
        // Saving finishes asynchronously, so the test waits for the HUD message rather than
        // checking it straight away.
        Wait.until(() -> "保存成功".equals(Hud.text()));
        Tap.click(a.findViewById(R.id.img_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGifThatWasNotSavedIsNotTakenAsSaved() throws Exception {
        Intent tapped = tappedInArticle("n1003", 1, 0);
        ArrayList<String> pics = tapped.getStringArrayListExtra("pic_list");
        // Replaces the first picture with a GIF URL the server does not serve, so the disc cache
        // never holds a file for it.
        pics.set(0, pics.get(0).replace("img/n1003_1.png", "gone.gif")); // a GIF the server doesn't have, so nothing is cached
        NewsPicBrowserActivity a = Robolectric.buildActivity(NewsPicBrowserActivity.class,
                tapped.putStringArrayListExtra("pic_list", pics)).setup().get();
        // The first save attempt goes through the download button; the long-press menu below makes
        // a second attempt through the dialog.
        Tap.click(a.findViewById(R.id.ig_download_img));

        new PicBrowserLongClickListener(a).onLongClick(a.findViewById(R.id.viewpager));
        Tap.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_download));
        // Neither attempt may end with the HUD reporting that the picture was saved.
        assertNotEquals("图片已保存", Hud.text());
    }

    @Test
    public void pagesShowTheirIndexAndALongPressOffersToSave() throws Exception {
        NewsPicBrowserActivity a = Robolectric.buildActivity(NewsPicBrowserActivity.class,
                tappedInArticle("n1003", 1, 1)).setup().get();
        // Index 1 opens the second picture, and the label shows the 1-based position over the
        // total, so "2/2".
        assertTrue(((String) a.picList.get(1)).endsWith("img/n1003_2.png"));
        TextView index = (TextView) a.findViewById(R.id.tv_page_index);
        assertEquals("2/2", index.getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        // The page-change callback that updates the label runs on the main looper, so the looper
        // is idled before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", index.getText().toString());

        new PicBrowserLongClickListener(a).onLongClick(pager);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cancel button of the long-press dialog closes it without saving.
        Tap.click(dialog.findViewById(R.id.btn_cancle));
        assertTrue(!dialog.isShowing());
    }
}
