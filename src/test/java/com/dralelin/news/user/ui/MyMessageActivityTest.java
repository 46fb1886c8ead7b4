package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.request.NewsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    static MyMessageActivity open(int messageType) {
        // MessagesActivity starts the list with the extra messageType.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("messageType", messageType);
        return Robolectric.buildActivity(MyMessageActivity.class, i).setup().get();
    }

    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void privateMessageContactsOpenTheirChat() throws Exception {
        SignIn.as("13800000001", "10001");
        MyMessageActivity a = open(1);
        ListView list = (ListView) a.mListView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("我的私信", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        int pos = 2;
        View row = list.getAdapter().getView(pos, null, list);
        System.out.println("MSG1 " + list.getAdapter().getCount() + " " + texts(row) + " headers=" + list.getHeaderViewsCount() + " ad=" + list.getAdapter() + " toast=" + Hud.text());
        for (int k = 0; k < 30; k++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20); }
        System.out.println("MSG1b " + list.getAdapter().getCount() + " headers=" + list.getHeaderViewsCount() + " ad=" + ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() + " toast=" + Hud.text());
        assertTrue(texts(row), texts(row).contains("读者小张"));
        list.performItemClick(row, pos, pos);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004", chat.getStringExtra("targetUserId"));
        assertEquals("读者小张", chat.getStringExtra("targetUserName"));
        assertNotNull(chat.getStringExtra("infoId"));
    }

    @Test
    public void praisesOfMyCommentsAreListed() throws Exception {
        SignIn.as("13800000004", "10004");
        NewsApi api = new NewsApi(RuntimeEnvironment.getApplication(), null);
        api.submitCommentReport("n1002", "c1", 1, 1);
        Thread.sleep(500);
        SignIn.as("13800000003", "10003");
        MyMessageActivity a = open(3);
        ListView list = (ListView) a.mListView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(texts(list.getAdapter().getView(i, null, list)));
        }
        System.out.println("MSG3 " + all);
        assertTrue(all.toString(), all.toString().contains("读者小张"));
    }

    @Test
    public void noRepliesShowTheEmptyView() throws Exception {
        SignIn.as("13800000005", "10005");
        MyMessageActivity a = open(2);
        ListView list = (ListView) a.mListView.getRefreshableView();
        Wait.until(() -> list.getEmptyView() != null);
        assertEquals("回复我的", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }
}
