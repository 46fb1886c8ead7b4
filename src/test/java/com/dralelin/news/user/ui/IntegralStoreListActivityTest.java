/*
 * Covers the points store list. openStore, shared with the rules, details and address tests,
 * starts IntegralStoreListActivity with no extras and waits until its list has an adapter. The
 * first test reads the points label and the first goods row, then follows the row, rules and award
 * buttons to their intents. The second test asks for a page past the last.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegralStoreListActivityTest {

    static IntegralStoreListActivity openStore() throws Exception {
        // UserInformFragment (go_awardBn) starts the store without extras.
        IntegralStoreListActivity a = Robolectric.buildActivity(IntegralStoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralStoreListActivity.class)).setup().get();
        ListView list = (ListView) a.listView.getRefreshableView();
        // Once the adapter is set, the first load has answered, so callers can read rows and
        // labels at once.
        Wait.until(() -> list.getAdapter() != null);
        return a;
    }

    @Test
    public void showsPointsAndGoodsAndOpensDetailRulesAndAwards() throws Exception {
        SignIn.as("13800000005", "10005");
        IntegralStoreListActivity a = openStore();
        ListView list = (ListView) a.listView.getRefreshableView();
        // the seed's 150 points, plus what other tests' comments and check-ins may have earned
        String points = ((TextView) a.findViewById(R.id.integral)).getText().toString();
        // The pattern accepts 150 to 199, which lets points earned elsewhere through up to that
        // bound.
        assertTrue(points, points.matches("当前积分1[5-9]\\d分"));
        // The parsed total must reach the details screen unchanged as userIntegra.
        int owned = Integer.parseInt(points.replaceAll("\\D", ""));
        assertEquals("体育评论员", ((TextView) a.findViewById(R.id.content_tv)).getText().toString());
        View row = list.getAdapter().getView(2, null, list); // 0: pull header, 1: store header
        assertEquals("定制笔记本", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());

        row.findViewById(R.id.go_awardBn).performClick();
        // getNextStartedActivity takes each intent off Robolectric's queue, so each later click's
        // intent is the one read next.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralStoreDetails.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("goodsId"));
        assertEquals(50, detail.getIntExtra("integral", 0));
        assertEquals(owned, detail.getIntExtra("userIntegra", 0));

        a.findViewById(R.id.get_integral).performClick();
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralRuleActivity.class.getName(), rules.getComponent().getClassName());
        // Only a non-empty url is required here; IntegralRuleActivityTest checks which page it
        // names.
        assertTrue(rules.getStringExtra("url").length() > 0);
        a.findViewById(R.id.my_award).performClick();
        assertEquals(MyAwardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingPastTheLastPageSaysSo() throws Exception {
        SignIn.as("13800000005", "10005");
        IntegralStoreListActivity a = openStore();
        // Called directly once the first page is shown; the last-page toast is read after idling
        // the main looper.
        a.onLoadNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最后一页", Hud.text());
    }
}
