/*
 * Opens the terms of service the way the register screen links to them, then checks the web
 * screen's title and loaded address and how its load tips react to the WebViewClient's finish and
 * error callbacks. Robolectric's WebView loads nothing, so each test calls the client callbacks by
 * hand with the last loaded URL.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.common.view.LoadTipsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity page;
    private WebView web;

    /** The register screen (as the login screen opens it) links to the terms of service. */
    @Before
    public void openTheTermsFromTheRegisterScreen() throws Exception {
        StandInServer.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("enterType", 0)).setup().get();
        register.findViewById(R.id.terms_service_tv).performClick();
        // Runs whatever the click posted to the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The web screen is built from the intent the register screen started, so it sees exactly
        // the extras the link passes.
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        web = (WebView) page.findViewById(R.id.web_wv);
    }

    private LoadTipsView tips() {
        return (LoadTipsView) page.findViewById(R.id.load_tips_view);
    }

    @Test
    public void theTitleComesFromItsStringAndTheServersPageIsLoaded() {
        assertEquals(page.getString(R.string.user_title_terms_of_service),
                ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // The expected address is the server_base_url string with the page name appended directly.
        assertEquals(page.getString(R.string.server_base_url) + "terms_of_service.html", shadowOf(web).getLastLoadedUrl());

        // Ending the load by hand must hide both the tip text and the progress.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(tips().isTextShown() || tips().isProgressShown());
    }

    @Test
    public void aPageThatFailsShowsTheTipWhichReloadsIt() {
        String url = shadowOf(web).getLastLoadedUrl();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; after the error, the tip text must be showing.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", url);
        assertTrue(tips().isTextShown());

        // Loading another address first means the last assertion can pass only if clicking the tip
        // loads the failed address again.
        web.loadUrl("about:blank");
        tips().performClick();
        // The reload may be posted, so the main looper is idled before the last loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
