/*
 * Sends feedback through FeedbackActivity, always opened the way the settings screen opens it.
 * SettingActivity is built, its feedback row is clicked, and the captured intent builds the
 * feedback screen. The tests cover a signed-in send that clears the text, refusal of blank
 * content, and a signed-out send that is refused for lacking a mail address.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.user.account.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Puts channel data in store before any screen is built, as the other screen tests do.
        NewsDetailActivityTest.storeChannels();
    }

    /** Opened from the settings' feedback row. */
    private static FeedbackActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Tap.click(settings.findViewById(R.id.lay_feed_back));
        // Builds the feedback screen from the intent the settings row started, so any extras it
        // carries are kept.
        return Robolectric.buildActivity(FeedbackActivity.class,
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static void type(FeedbackActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signedInFeedbackIsSentAndThanked() throws Exception {
        SignIn.as("13800000002", "10002");
        final FeedbackActivity a = open();
        // When signed in, the mail field is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.edt_email).getVisibility());
        type(a, R.id.edt_content, "夜间模式下字有点暗");
        Tap.click(a.findViewById(R.id.btn_submit));
        Wait.until(() -> a.getString(R.string.news_feedback_submit_success).equals(Hud.text()));
        // After a successful send, the content field is cleared.
        assertEquals("", ((EditText) a.findViewById(R.id.edt_content)).getText().toString());
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        SignIn.as("13800000002", "10002");
        FeedbackActivity a = open();
        type(a, R.id.edt_content, "   ");
        Tap.click(a.findViewById(R.id.btn_submit));
        // Content of only spaces counts as empty.
        assertEquals(a.getString(R.string.news_feedback_input_content_tips), Hud.text());
    }

    @Test
    public void signedOutFeedbackAsksForTheMailAddress() {
        // Logging out makes the mail field appear and be required.
        UserSession.logout(RuntimeEnvironment.getApplication());
        FeedbackActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edt_email).getVisibility());
        type(a, R.id.edt_content, "希望增加汽车频道");
        Tap.click(a.findViewById(R.id.btn_submit));
        // Filled content alone is not enough: without a mail address, the email error is shown.
        assertEquals(a.getString(R.string.news_feedback_email_error_tips), Hud.text());
    }
}
