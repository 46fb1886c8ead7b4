/*
 * Tests MyAwardActivity's grouping by day and its empty state. The first test places two exchanges
 * through UserRequester directly, counting its handler's messages to know each one has answered.
 * It then opens the screen and reads the expandable list's adapter. The second test opens the
 * screen logged out, so the load is refused.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.user.account.UserRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyAwardActivityTest {

    private static MyAwardActivity open() {
        // IntegralStoreListActivity (my_award) starts it without extras.
        return Robolectric.buildActivity(MyAwardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAwardActivity.class)).setup().get();
    }

    @Test
    public void awardsOfOneDayShowInOneGroup() throws Exception {
        SignIn.as("13800000002", "10002");
        // A one-element array, so the anonymous handler can change the count.
        final int[] done = {0};
        // Every message this handler receives counts as one finished request, whatever its
        // content.
        UserRequester requester = new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0]++;
            }
        });
        for (int i = 0; i < 2; i++) {
            Map<String, String> p = new HashMap<>();
            p.put("userName", "李小四");
            p.put("goodsId", "g1");
            p.put("integral", "50");
            p.put("phone", "13812345678");
            p.put("addr", "上海");
            requester.exchangeGoods(p);
            final int n = i + 1;
            // Each exchange is awaited before the next is sent, so the count goes to 1 and then to
            // 2; n is a final copy of i + 1 for the lambda.
            Wait.until(() -> done[0] == n);
        }
        MyAwardActivity a = open();
        ExpandableListView list = (ExpandableListView) a.listView.getRefreshableView();
        Wait.until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The group title must equal today's date in yyyy-MM-dd form, taken from the test
        // machine's clock.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1, adapter.getGroupCount());
        // Both exchanges fall on the same day, so they share one group with two children.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(today, ((TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.date_tv)).getText().toString());
        // The group is expected open without any click.
        assertTrue(list.isGroupExpanded(0));
    }

    @Test
    public void aRefusedLoadShowsTheEmptyView() throws Exception {
        // Logged out (as the app logs out): the server refuses the unknown user.
        com.dralelin.news.StandInServer.start();
        // Logging out after the server starts leaves the load request with a user the server
        // refuses.
        com.dralelin.news.user.account.UserSession.logout(RuntimeEnvironment.getApplication());
        MyAwardActivity a = open();
        ExpandableListView list = (ExpandableListView) a.listView.getRefreshableView();
        // The empty view is set only once the refused load has been handled, so the test waits for
        // it.
        Wait.until(() -> list.getEmptyView() != null);
        assertEquals("您还没有任何奖品哦！", ((TextView) list.getEmptyView().findViewById(R.id.empty_tv)).getText().toString());
    }
}
