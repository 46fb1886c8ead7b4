/*
 * Exercises the picture gallery ImageActivity against StandInServer. open builds the extras a
 * tapped picture-news row carries and waits until the gallery adapter exists. The tests page
 * through captions, the recommendation page and the next-item button. They also check that a tap
 * toggles the bars and paging, and cover favourite toggling, opening comments, and the comment
 * badge after a first comment. tap sends a raw down/up pair and runs the looper so posted click
 * and animation work completes.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    /** The extras NewsFragment.onItemClick puts for a tapped picture-news row. */
    static ImageActivity open(String newsId) throws Exception {
        NewsItem item = new NewsItem();
        item.setNewsId(newsId);
        item.setOriginalNewsId(newsId);
        // Channel type 10 and news type 2 are the values the picture-news row puts in the item.
        item.setChannelType(10);
        item.setNewsType(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra(NewsItem.isListIntoKey, true);
        intent.putExtra("news", item);
        final ImageActivity a = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // The gallery loads asynchronously; an adapter means its pictures have arrived.
        Wait.until(() -> a.getAdapter() != null);
        return a;
    }

    private static String text(ImageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryShowsPagesWithCaptionsAndOpensTheNextGallery() throws Exception {
        ImageActivity a = open("n1028");
        assertEquals("图集：秋日山景", text(a, R.id.txt_news_title));
        // The index reads current page plus one over the picture count: page 0 of 3 shows "1/3".
        assertEquals("1/3", text(a, R.id.txt_news_index));
        assertEquals("山顶的红叶", text(a, R.id.txt_news_content));

        ViewPager pager = a.getViewPager();
        // Moving to page 1 turns the index into "2/3" and swaps the caption.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", text(a, R.id.txt_news_index));
        assertEquals("山谷的溪流", text(a, R.id.txt_news_content));

        // the page after the pictures is the recommendation page, without the bars
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.lay_news_bottom).getVisibility());

        // The next-item button opens the following gallery, n1029, and finishes this one.
        Tap.click(a.findViewById(R.id.lay_img_next_news));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1029", ((NewsItem) next.getSerializableExtra("news")).getNewsId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTapOnThePictureHidesTheBarsAndTheNextShowsThem() throws Exception {
        ImageActivity a = open("n1029");
        shadowOf(Looper.getMainLooper()).idle();
        // Each picture view is tagged with its item, so the first item's tag finds the first
        // photo.
        ImageView photo = (ImageView) a.getViewPager().findViewWithTag(a.getAdapter().getItems().get(0));
        assertNotNull(photo);
        assertTrue(a.getAdapter().isPagingEnabled());
        // One tap locks paging and starts the bars' animation; the second tap unlocks paging.
        tap(photo);
        assertFalse(a.getAdapter().isPagingEnabled());
        assertNotNull(a.findViewById(R.id.lay_news_bottom).getAnimation());
        tap(photo);
        assertTrue(a.getAdapter().isPagingEnabled());
    }

    static void tap(View v) {
        // Down and up at the same point 50 ms apart make a short tap, not a long press. The 600 ms
        // idle lets delayed click and animation work run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void nextOfTheLastGalleryIsTheVideo() throws Exception {
        ImageActivity a = open("n1029");
        // The following item of n1029 is a video, so the next screen is VideoActivity instead of
        // another gallery.
        Tap.click(a.findViewById(R.id.lay_img_next_news));
        shadowOf(Looper.getMainLooper()).idle();
        // the next item of n1029 is the video n1030
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void favouriteAndCommentOfAGallery() throws Exception {
        SignIn.as("13800000004", "10004");
        final ImageActivity a = open("n1029");
        final ImageView fav = (ImageView) a.findViewById(R.id.img_fav);
        Tap.click(fav);
        // The favourite state is read from the drawable resource now on the icon, hover meaning
        // favourited.
        Wait.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.news_detail_favorite_hover_white);
        Tap.click(fav);
        Wait.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.news_detail_favorite_white);

        // The comment button passes the same news item, n1029, to the comment list.
        Tap.click(a.findViewById(R.id.lay_comment));
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCommentV2Activity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n1029", ((NewsItem) comments.getSerializableExtra("news")).getNewsId());
    }

    @Test
    public void aFirstCommentOnAGalleryShowsTheBadge() throws Exception {
        SignIn.as("13800000004", "10004");
        final ImageActivity a = open("n1029");
        final TextView badge = (TextView) a.findViewById(R.id.txt_comment_count);
        // n1029 has no comments yet: the count comes back as 0 and the badge stays hidden
        Wait.until(() -> "0".equals(badge.getText().toString()));
        assertEquals(View.GONE, badge.getVisibility());

        // The edit button opens the same comment popup as the comment screen, found as the latest
        // popup.
        Tap.click(a.findViewById(R.id.img_editcomment));
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.et_sendmessage)).setText("红叶真美");
        box.getContentView().findViewById(R.id.btn_send).performClick();
        // After the first comment the count becomes 1 and the badge is shown.
        Wait.until(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
