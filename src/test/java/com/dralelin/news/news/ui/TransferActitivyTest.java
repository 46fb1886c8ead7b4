package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dralelin.news.common.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferActitivyTest {

    /** Resolves the link as the system does (the manifest's VIEW filter) and runs the router. */
    private static Intent follow(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity runs with no flags, and the assertion fails if the manifest routes the
        // link anywhere but the router.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(TransferActitivy.class.getName(), target.activityInfo.name);
        // Setting the resolved class makes the intent explicit, so buildActivity receives the
        // component the system chose.
        view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        TransferActitivy router = Robolectric.buildActivity(TransferActitivy.class, view).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void articleLinkOpensTheArticleOfThatChannel() throws Exception {
        // Here segment 3 becomes the channel-type extra and n1003 the news-id extra, and the
        // serialized NewsItem carries the same id.
        Intent open = follow("dralelin://news/1/3/n1003");
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n1003", open.getStringExtra(NewsItem.newsIdKey));
        assertEquals(3, open.getIntExtra(NewsItem.channelTypeKey, 0));
        assertEquals("n1003", ((NewsItem) open.getSerializableExtra("news")).getNewsId());
    }

    @Test
    public void galleryHomeAndBareLinks() throws Exception {
        assertEquals(ImageActivity.class.getName(), follow("dralelin://news/2/4/n2001").getComponent().getClassName());
        // Links with one segment or none also fall back to the home screen.
        assertEquals(NewsHomeActivity.class.getName(), follow("dralelin://news/22").getComponent().getClassName());
        assertEquals(NewsHomeActivity.class.getName(), follow("dralelin://news").getComponent().getClassName());
    }

    @Test
    public void anArticleLinkWithoutItsNewsIdOpensHome() throws Exception {
        // Segments 1 and 3 name an article but give no news id, so the router opens home rather
        // than a detail screen.
        assertEquals(NewsHomeActivity.class.getName(), follow("dralelin://news/1/3").getComponent().getClassName());
    }
}
