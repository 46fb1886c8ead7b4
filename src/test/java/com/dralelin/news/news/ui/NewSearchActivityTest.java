/*
 * Checks NewSearchActivity's two result routes and its empty-input check against StandInServer. A
 * keyword search from the home returns news, one from AddFriendsActivity returns users, and a
 * blank keyword is refused with a hud message. search drives the screen as a user would and
 * returns the intent for SearchNewsResultActivity, which NewsDetailActivityTest also uses to open
 * that screen.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.model.UserListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    /**
     * Searches as the user does: the home's search button (no extras) or AddFriendsActivity's
     * (fromActivityType 1) opens the screen, a keyword is typed and the search button tapped.
     * Returns the intent of the results screen.
     */
    static Intent search(Integer fromActivityType, String keyword) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class);
        // A null argument adds no extra, which is how the home opens the screen.
        if (fromActivityType != null) {
            intent.putExtra("fromActivityType", fromActivityType);
        }
        final NewSearchActivity a = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.seach_edit)).setText(keyword);
        Tap.click(a.findViewById(R.id.seach_btn));
        // The screen finishes after starting the results, so finishing is awaited before the
        // started intent is read from its shadow.
        Wait.until(a::isFinishing);
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchNewsResultActivity.class.getName(), results.getComponent().getClassName());
        return results;
    }

    @Test
    public void keywordSearchOpensTheNewsResults() throws Exception {
        Intent results = search(null, "利率决议");
        assertEquals("利率决议", results.getStringExtra("searchKeyWord"));
        // The home route comes back with fromActivityType 2 and a NewsListResult under "newsList".
        // The people route keeps 1 and puts a UserListResponse under the same key.
        assertEquals(2, results.getIntExtra("fromActivityType", 0));
        NewsListResult list = (NewsListResult) results.getSerializableExtra("newsList");
        assertEquals(2, list.getNewsList().size());
    }

    @Test
    public void peopleSearchFromAddFriendsOpensTheUserResults() throws Exception {
        Intent results = search(1, "小");
        assertEquals(1, results.getIntExtra("fromActivityType", 0));
        UserListResponse users = (UserListResponse) results.getSerializableExtra("newsList");
        assertEquals(2, users.getUserList().size());
    }

    @Test
    public void emptyKeywordIsRefused() {
        NewSearchActivity a = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.seach_edit)).setText("   ");
        Tap.click(a.findViewById(R.id.seach_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入你要搜索的内容", Hud.text());
        assertTrue(!a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
