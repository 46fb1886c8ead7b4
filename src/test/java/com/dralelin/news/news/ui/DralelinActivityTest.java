/*
 * Follows the About screen's website label into DralelinActivity. The label's click must start a
 * screen carrying the label text as extra "website". DralelinActivity built from that intent must
 * load the site URL resource into its WebView and stay open. Built from an intent without the
 * extra, it must finish during setup.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralelin.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DralelinActivityTest {

    @Test
    public void aboutUsWebsiteLinkLoadsTheSiteInTheWebPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup().get();
        TextView website = (TextView) about.findViewById(R.id.lbl_website);
        website.performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        // The extra carries exactly the label's visible text.
        assertEquals(website.getText().toString(), intent.getStringExtra("website"));

        DralelinActivity page = Robolectric.buildActivity(DralelinActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_dralelin);
        assertEquals(about.getString(R.string.news_about_website_url), shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // With no "website" extra, the page finishes itself during setup.
        assertTrue(Robolectric.buildActivity(DralelinActivity.class, new Intent()).setup().get().isFinishing());
    }
}
