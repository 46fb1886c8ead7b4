/*
 * Tests WapActivity, the in-app browser for campaign .action pages. openFromCampaignPage hands a
 * campaign URL to the home WebView client and builds the activity from the intent that client
 * starts. link feeds a URL straight to WapActivity's own client and idles the main looper so the
 * handling finishes. The page's script is played by calling the MyHandler JavaScript interface
 * directly. This covers title updates, copying invite text to the clipboard, and a lottery that
 * sends a signed-out user to LoginActivity and carries on when the login result returns.
 */
package com.dralelin.news.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.user.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WapActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** A campaign page link to another .action page (IndexWebViewClient) opens WapActivity. */
    static WapActivity openFromCampaignPage(String page) throws Exception {
        ImpoliteHomeActivity home = ImpoliteHomeActivityTest.openFromPush().get();
        WebView web = (WebView) home.findViewById(R.id.activity_introduce_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, home.getString(R.string.server_base_url) + "campaign/" + page);
        return Robolectric.buildActivity(WapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.notice_webview);
    }

    static void link(Activity a, String url) {
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageLoadsAndItsScriptSetsTheTitleAndTheInviteTextThatIsCopied() throws Exception {
        WapActivity a = openFromCampaignPage("invite.action?from=index");
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("invite.action?from=index"));
        // The bridge is fetched by its registered name MyHandler and cast to
        // WapActivity$MyJavascriptInterface, so renaming either breaks the test.
        WapActivity$MyJavascriptInterface bridge = (WapActivity$MyJavascriptInterface) shadowOf(web(a)).getJavascriptInterface("MyHandler");
        bridge.setTitle("邀请好友");
        // The looper is idled so any UI update posted by setTitle runs before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("邀请好友", ((TextView) a.findViewById(R.id.impolite_title_textview)).getText().toString());

        // The invite text stored here is what the copy link later puts on the clipboard.
        bridge.setFirendUrl("邀请码 8848");
        shadowOf(Looper.getMainLooper()).idle();
        link(a, "http://127.0.0.1:8089/campaign/copyShareContent.action");
        assertEquals(a.getString(R.string.activity_tips_copy_success), ShadowToast.getTextOfLatestToast());
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8848", cb.getText().toString());
    }

    @Test
    public void theLotteryNeedsALoginAndThenRunsForTheUser() throws Exception {
        WapActivity a = openFromCampaignPage("lottery.action");
        link(a, "http://127.0.0.1:8089/campaign/getWinLotteryAward.action");
        // With no signed-in user, the award link starts LoginActivity with a tips extra instead of
        // running the lottery.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(a.getString(R.string.activity_tips_no_login3), login.getStringExtra("tips"));

        SignIn.as("13800000001", "10001");
        // After sign-in, a RESULT_OK return resumes the lottery: the page is told to call
        // goLottery with the user id 10001 as its first argument.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertTrue(shadowOf(web(a)).getLastLoadedUrl(), shadowOf(web(a)).getLastLoadedUrl().startsWith("javascript:goLottery('10001', '"));
    }
}
