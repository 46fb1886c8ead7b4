/*
 * Drives EditSignatureActivity under Robolectric. open starts it with the current signature extra.
 * submit types into the edit box, presses submit and returns whatever Hud holds afterwards.
 * counter reads the remaining-characters label. The first test checks the local length and blank
 * refusals, and the second logs out so the server refuses the change.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.user.account.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditSignatureActivityTest {

    /** What EditInformationActivity sends: the current signature under the key "sugnature". */
    private static EditSignatureActivity open(String signature) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditSignatureActivity.class)
                .putExtra("sugnature", signature);
        return Robolectric.buildActivity(EditSignatureActivity.class, intent).setup().get();
    }

    private static String submit(EditSignatureActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_content)).setText(text);
        activity.findViewById(R.id.btn_submit).performClick();
        // Hud is read straight after the click with no wait, so the local refusals below must
        // raise their message inside performClick.
        return Hud.text();
    }

    private static String counter(EditSignatureActivity activity) {
        return ((TextView) activity.findViewById(R.id.len_tips)).getText().toString();
    }

    @Test
    public void signaturesOverThirtyCharactersOrBlankAreRefused() throws Exception {
        SignIn.as("13800000003", "10003");
        EditSignatureActivity activity = open("老签名");
        // The label counts down from 30, so the three-character starting signature leaves 27.
        assertEquals("27", counter(activity));

        // Thirty-three characters are refused, and the label goes to 30 - 33 = -3 rather than
        // stopping at zero.
        assertEquals("不能超过30个字哦", submit(activity, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三"));
        assertEquals("-3", counter(activity));
        // Three spaces count as blank and get the empty-content tips string; the screen stays open
        // after both refusals.
        assertEquals(activity.getString(R.string.news_feedback_input_content_tips), submit(activity, "   "));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSignatureTheServerRefusesShowsTheFailure() throws Exception {
        StandInServer.start();
        // Logging out after StandInServer.start leaves no user the server accepts, so this submit
        // gets past the local checks and fails on the server.
        UserSession.logout(RuntimeEnvironment.getApplication());
        EditSignatureActivity activity = open("");

        submit(activity, "没有登录的签名");
        // The server's failure message arrives later, so the test waits for it instead of reading
        // Hud once.
        Wait.until(() -> "修改失败".equals(Hud.text()));
        assertFalse(activity.isFinishing());
    }
}
