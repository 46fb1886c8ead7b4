/*
 * Checks CollectListActivity, the list of collected news. The first test collects an article and a
 * gallery through NewsApi.reportShareType, waiting for each reply through a handler counter. It
 * then opens the signed-in user's list and checks the title, the order of rows and which screen
 * each row starts. The second opens another user's collection and checks that their nickname fills
 * the title.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.request.NewsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest {

    @Test
    public void collectedArticleAndGalleryOpenTheirScreens() throws Exception {
        SignIn.as("13800000002", "10002");
        // A one-element array lets the anonymous handler count replies; each collect waits for its
        // own reply, so the second is recorded after the first.
        final int[] done = {0};
        NewsApi api = new NewsApi(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0]++;
            }
        });
        // The detail screens' collect button: type 1 collects.
        api.reportShareType("n1006", 1, 2, 1);
        Wait.until(() -> done[0] == 1);
        // The second collect uses different arguments and is the item that later opens
        // ImageActivity.
        api.reportShareType("n1028", 2, 10, 1);
        Wait.until(() -> done[0] == 2);

        // UserInformFragment (collect_more_btn) starts it without extras.
        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class)).setup().get();
        ListView list = (ListView) a.listView.getRefreshableView();
        // At least three positions are needed because positions 1 and 2 are read and clicked
        // below.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals("我的收藏", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        // Position 1 holds n1028, the later collect, so the most recent item comes before the
        // earlier article at position 2.
        assertEquals("n1028", ((MessageItem) list.getAdapter().getItem(1)).getNewsInfo().getNewsId());

        list.performItemClick(null, 1, 1);
        // A gallery row opens ImageActivity, while an article row opens NewsDetailActivity with
        // its newsId.
        assertEquals(ImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1006", detail.getStringExtra("newsId"));
    }

    @Test
    public void anotherUsersCollectsCarryTheirNameInTheTitle() throws Exception {
        SignIn.as("13800000005", "10005");
        // UserCenterActivity's collect entry for another user.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class)
                .putExtra("userId", "10002").putExtra("nickname", "科技小李");
        // The userId and nickname extras select another user's collection.
        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class, i).setup().get();
        // user_title_collect is a format string whose placeholder takes the nickname extra.
        assertEquals(String.format(a.getString(R.string.user_title_collect), "科技小李"),
                ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }
}
