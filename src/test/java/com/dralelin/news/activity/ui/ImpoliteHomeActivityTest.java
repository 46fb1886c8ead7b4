/*
 * Opens the campaign home through a simulated type-5 push, then checks its web page, its title,
 * its link handling and its share flow against the server. openFromPush is also used by other
 * tests; it returns a running controller only after the theme config has arrived. lastUrl reads
 * the URL the page's WebView loaded last. Tests that need a user sign in with SignIn, either
 * before opening the screen or partway through the flow.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.news.ui.NewsHomeActivity;
import com.dralelin.news.user.ui.LoginActivity;
import com.dralelin.news.user.ui.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImpoliteHomeActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** A type-5 push: the launch intent reaches NewsHomeActivity with ispush, which opens the campaign home. */
    static ActivityController<ImpoliteHomeActivity> openFromPush() throws Exception {
        // The extras copy a push launch: ispush plus news type 5, which NewsHomeActivity turns
        // into a start of the campaign home.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NewsHomeActivity.class)
                .putExtra("ispush", true).putExtra(NewsItem.newsTypeKey, 5);
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class, push).setup().get();
        // NewsHomeActivity can start several screens. The loop throws away started intents until
        // one targets ImpoliteHomeActivity, and ends with null if none does.
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !ImpoliteHomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        // A push that never reached the campaign home fails here with an assertion, not with a
        // NullPointerException inside buildActivity.
        assertNotNull(next);
        // The intent NewsHomeActivity built is reused, so the campaign screen gets exactly the
        // extras the app passed to it.
        ActivityController<ImpoliteHomeActivity> campaign = Robolectric.buildActivity(ImpoliteHomeActivity.class, next).setup();
        // The theme config comes from a server reply, and callers read its activity id, so this
        // wait has to finish before returning.
        Wait.until(() -> NewsApplication.getInstance().getThemeConfig() != null);
        return campaign;
    }

    static String lastUrl(Activity a) {
        // Robolectric records loaded URLs instead of rendering pages; this returns null until the
        // page WebView has loaded something.
        return shadowOf((WebView) a.findViewById(R.id.activity_introduce_webview)).getLastLoadedUrl();
    }

    @Test
    public void pushOpensTheCampaignHomeWithTheIndexPageAndThePrizeTabBehindLogin() throws Exception {
        ImpoliteHomeActivity home = openFromPush().get();
        // String.valueOf turns a URL that is still null into "null", so the condition stays false
        // instead of throwing while the page is loading.
        Wait.until(() -> String.valueOf(lastUrl(home)).contains("campaign_index.html"));
        String activityId = NewsApplication.getInstance().getThemeConfig().getActivityId();
        assertTrue(lastUrl(home), lastUrl(home).contains("activityId=" + activityId));
        assertEquals(home.getString(R.string.activity_title),
                ((TextView) home.findViewById(R.id.impolite_title_textview)).getText().toString());

        // With no user signed in, the prize tab click starts LoginActivity instead of switching
        // tabs.
        home.findViewById(R.id.act_prizelist_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Back from a successful login (request 103) the prize tab shows the award page.
        SignIn.as("13800000001", "10001");
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent());
        // Idling runs the work the result handler posted before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.impolite_prize),
                ((TextView) home.findViewById(R.id.impolite_title_textview)).getText().toString());
        Wait.until(() -> String.valueOf(lastUrl(home)).contains("campaign_award.html"));
    }

    @Test
    public void linksOfTheCampaignPageOpenTheScreensTheCodeNames() throws Exception {
        ImpoliteHomeActivity home = openFromPush().get();
        WebView web = (WebView) home.findViewById(R.id.activity_introduce_webview);
        // Calling the client's shouldOverrideUrlLoading directly simulates the page following a
        // link, without loading anything.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String base = home.getString(R.string.server_base_url);

        // A theme-detail link is handled inside the app: the call returns true, and themeId=s1 and
        // fileType=1 become the extras subjectId "s1" and materialType 1.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "page/wap_themedetail.html?themeId=s1&fileType=1"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s1", detail.getStringExtra("subjectId"));
        assertEquals(1, detail.getIntExtra("materialType", 0));

        // The return value is ignored; only the screen that was started shows which branch handled
        // the link.
        client.shouldOverrideUrlLoading(web, base + "campaign/toRegister.action");
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Score details need a login first.
        client.shouldOverrideUrlLoading(web, base + "campaign/scoreDetail.action");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Other .action pages open in WapActivity with the user's parameters; themeList stays in place.
        client.shouldOverrideUrlLoading(web, base + "campaign/lottery.action?x=1");
        Intent wap = shadowOf(home).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), wap.getComponent().getClassName());
        // The user's parameters are added after the link's own query with '&', starting with
        // activityId.
        assertTrue(wap.getStringExtra("url"), wap.getStringExtra("url").contains("lottery.action?x=1&activityId="));
        // A themeList link starts no screen and reloads in the same WebView, so only the last
        // loaded URL changes.
        client.shouldOverrideUrlLoading(web, base + "campaign/themeList.action?page=2");
        assertTrue(lastUrl(home).contains("themeList.action?page=2"));
    }

    @Test
    public void sharingTheCampaignReportsTheShareAndGivesPoints() throws Exception {
        // Signing in before the screen opens means the share is reported for this user.
        SignIn.as("13800000002", "10002");
        ImpoliteHomeActivity home = openFromPush().get();
        home.findViewById(R.id.share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share button shows a list dialog of platforms, and the first item is picked.
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(platforms).clickOnItem(0);
        // Either expected text ends the wait. The first comes as a plain toast; the second is also
        // looked for in the custom HUD layout through Hud.text.
        Wait.until(() -> "积分+5".equals(ShadowToast.getTextOfLatestToast()) || "分享成功".equals(Hud.text()));
    }
}
