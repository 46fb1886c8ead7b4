/*
 * Follows the store's rules button into IntegralRuleActivity. The intent that
 * IntegralStoreListActivity started is captured and used to build the rules screen, which must set
 * its title and load the integral rules page into its WebView with an android platform parameter.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralRuleActivityTest {

    @Test
    public void storeRulesButtonOpensTheServersRulesPage() throws Exception {
        SignIn.as("13800000005", "10005");
        IntegralStoreListActivity store = IntegralStoreListActivityTest.openStore();
        store.findViewById(R.id.get_integral).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        IntegralRuleActivity a = Robolectric.buildActivity(IntegralRuleActivity.class, intent).setup().get();
        assertEquals("积分规则", ((TextView) a.findViewById(R.id.impolite_title_textview)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.notice_webview)).getLastLoadedUrl();
        // The URL doubles as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.contains("page/integralRules.html?") && url.contains("platform=android"));
    }
}
