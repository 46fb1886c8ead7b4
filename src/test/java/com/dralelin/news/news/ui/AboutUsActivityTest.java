/*
 * Opens the about screen from the intent the settings screen's about item starts, and checks the
 * company text and the version line. The company text is shown after eight leading spaces, and the
 * version line is the news_about_version format filled with "1.0". Tapping the website label must
 * start the page activity named in the assertion, passing the label's text as the "website" extra.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutShowsTheCompanyAndVersionAndOpensTheWebsite() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Tap.click(settings.findViewById(R.id.lay_about_us));
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("        " + a.getString(R.string.news_about_company_info),
                ((TextView) a.findViewById(R.id.lbl_companyInfo)).getText().toString());
        assertEquals(String.format(a.getString(R.string.news_about_version), "1.0"),
                ((TextView) a.findViewById(R.id.lbl_version)).getText().toString());

        TextView website = (TextView) a.findViewById(R.id.lbl_website);
        Tap.click(website);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(DralelinActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(website.getText().toString(), page.getStringExtra("website"));
    }
}
