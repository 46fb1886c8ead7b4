/*
 * Opens the topic page through NewsTopicActivity.start from a plain caller activity and builds it
 * from the intent that start records. It then waits until the list holds rows beyond its header
 * and footer views. The toolbar title and summary must match topic n1001 as served, and the
 * controller is destroyed at the end.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsTopicActivityTest {

    @Test
    public void topicPageShowsTheTopicFromTheServer() throws Exception {
        StandInServer.start();
        Bundle bundle = new Bundle();
        bundle.putInt("channelType", 1);
        bundle.putInt("newsType", 1);
        bundle.putString("newsID", "n1001");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NewsTopicActivity.start(caller, bundle);
        ActivityController<NewsTopicActivity> controller = Robolectric.buildActivity(NewsTopicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        NewsTopicActivity topic = controller.get();
        ListView list = (ListView) topic.mListView.getRefreshableView();
        // Header and footer views are subtracted from the count, so the wait ends only once at
        // least one real topic row has arrived.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TextView title = (TextView) topic.findViewById(R.id.toolbar_title);
        assertEquals("央行公布最新利率决议", title.getText().toString());
        assertEquals("利率维持不变，市场反应平稳。", ((TextView) topic.findViewById(R.id.txt_news_summary)).getText().toString());
        assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 1);
        controller.destroy();
    }
}
