/*
 * Robolectric tests of SetNicknameActivity, the step between registration and avatar. The @Before
 * method registers a fresh user through RegisterActivityTest and opens the screen from the
 * returned intent. registerAndNameNewUser chains the same steps with a nickname for the avatar
 * tests and returns the queued SetAvatarActivity intent.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.user.account.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetNicknameActivityTest {

    /**
     * Kept so the test can check that extras from registration reach the avatar step.
     */
    private Intent fromRegister;
    private SetNicknameActivity activity;

    @Before
    public void registerAndOpenTheNicknameStep() throws Exception {
        fromRegister = RegisterActivityTest.registerNewUser();
        activity = Robolectric.buildActivity(SetNicknameActivity.class, fromRegister).setup().get();
    }

    /** Registers a new user and names it; returns the intent of the next screen (the avatar step). */
    static Intent registerAndNameNewUser(String nickname) throws Exception {
        // Uses its own registration rather than the @Before one, so static callers from other test
        // classes get an independent user.
        SetNicknameActivity activity = Robolectric.buildActivity(SetNicknameActivity.class,
                RegisterActivityTest.registerNewUser()).setup().get();
        ((EditText) activity.findViewById(R.id.nickname_tv)).setText(nickname);
        activity.findViewById(R.id.next_btn).performClick();
        Wait.until(activity::isFinishing);
        return RegisterActivityTest.started(SetAvatarActivity.class);
    }

    private void type(String nickname) {
        ((EditText) activity.findViewById(R.id.nickname_tv)).setText(nickname);
        activity.findViewById(R.id.next_btn).performClick();
    }

    @Test
    public void theNicknameIsSavedAndTheAvatarStepOpens() throws Exception {
        // CJK characters, an underscore and digits are all accepted.
        type("新读者_01");
        Wait.until(activity::isFinishing);

        assertEquals("新读者_01", UserSession.getUser(activity).getNickname());
        Intent next = RegisterActivityTest.started(SetAvatarActivity.class);
        assertEquals(6, next.getIntExtra("enterType", 0));
        // defaultHeadUrl from registration is passed on unchanged to the avatar step.
        assertEquals(fromRegister.getStringExtra("defaultHeadUrl"), next.getStringExtra("defaultHeadUrl"));
    }

    @Test
    public void emptyTooLongAndOddCharacterNicknamesAreRefused() {
        type("");
        assertEquals(activity.getString(R.string.user_tips_input_nickname_empty), Hud.text());
        // Nine CJK characters exceed the length limit.
        type("一二三四五六七八九");
        assertEquals(activity.getString(R.string.user_tips_font_max_length), Hud.text());
        // The space and "!" trigger the character check, and no refusal closes the screen.
        type("读者 1!");
        assertEquals(activity.getString(R.string.user_tips_font), Hud.text());
        assertFalse(activity.isFinishing());
    }
}
