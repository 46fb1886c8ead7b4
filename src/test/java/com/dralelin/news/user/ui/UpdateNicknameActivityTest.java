/*
 * Checks the nickname editor by building UpdateNicknameActivity with the "nickname" extra, typing
 * a value, pressing set and reading the latest Hud text. The first test runs the three local
 * checks in turn on one activity. The second logs out against the started server, so the request
 * passes the local checks and the server's refusal is shown. In neither case does the activity
 * finish.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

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
public class UpdateNicknameActivityTest {

    /** What EditInformationActivity sends: the current nickname. */
    private static UpdateNicknameActivity open(String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateNicknameActivity.class)
                .putExtra("nickname", nickname);
        return Robolectric.buildActivity(UpdateNicknameActivity.class, intent).setup().get();
    }

    /**
     * The Hud text is read right after the click, which works for local checks that show their tip
     * at once; server replies must be awaited with Wait.until.
     */
    private static String submit(UpdateNicknameActivity activity, String nickname) {
        ((EditText) activity.findViewById(R.id.nickname_edt)).setText(nickname);
        activity.findViewById(R.id.set_btn).performClick();
        return Hud.text();
    }

    @Test
    public void emptyTooLongAndOddCharacterNicknamesAreRefused() throws Exception {
        SignIn.as("13800000003", "10003");
        UpdateNicknameActivity activity = open("球迷阿强");

        assertEquals(activity.getString(R.string.user_tips_nickname_empty), submit(activity, ""));
        // Nine characters hit the length tip; a value with a space and "!" passes the length check
        // but hits the character tip.
        assertEquals(activity.getString(R.string.user_tips_font_max_length), submit(activity, "一二三四五六七八九"));
        assertEquals(activity.getString(R.string.user_tips_font), submit(activity, "阿强 2!"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNicknameTheServerRefusesShowsItsMessage() throws Exception {
        StandInServer.start();
        // With no signed-in user, the message awaited below comes from the server and not from a
        // local check.
        UserSession.logout(RuntimeEnvironment.getApplication());
        UpdateNicknameActivity activity = open("");

        submit(activity, "无名氏");
        Wait.until(() -> "用户不存在".equals(Hud.text()));
        assertFalse(activity.isFinishing());
    }
}
