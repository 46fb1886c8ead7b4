/*
 * Walks through the forgot-password screens by building each activity from the intent the previous
 * one started, which RegisterActivityTest.started fetches. The flow tests register a fresh phone
 * number through RegisterActivityTest, because the server is shared with other tests. They read
 * the expected code straight from the activity's verifyCode field and do not receive it as a
 * message. The last test checks how each screen handles a malformed phone number, an unknown one,
 * a wrong code and an unacceptable password.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Forgot password: AccountInputActivity, then VerificationCodeActivity, then SetPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountInputActivityTest {

    /** What the "forgot password" links of LoginActivity and UpdatePasswordActivity send. */
    private static AccountInputActivity open() {
        // No extras are put, as with the links of both screens; setup() runs create, start and
        // resume.
        return Robolectric.buildActivity(AccountInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInputActivity.class)).setup().get();
    }

    /**
     * Casts the view with the given id to EditText, so an id that belongs to any other kind of
     * view fails with ClassCastException.
     */
    private static void enter(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aCodeSentToThePhoneLetsANewPasswordBeSet() throws Exception {
        String phone = RegisterActivityTest.newPhone();
        RegisterActivityTest.registerNewUser(phone);

        AccountInputActivity input = open();
        enter(input, R.id.phone_find_edt, phone);
        // A registered phone number makes the next button request a code and start
        // VerificationCodeActivity.
        input.findViewById(R.id.next_btn).performClick();
        Intent toCode = RegisterActivityTest.started(VerificationCodeActivity.class);
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        // The hint line must be the string user_find_pwd_input_code with the phone number
        // formatted into it.
        assertEquals(code.getString(R.string.user_find_pwd_input_code, phone),
                ((TextView) code.findViewById(R.id.phone_tips_tv)).getText().toString());

        code.findViewById(R.id.code_btn).performClick(); // resend: a new code replaces the first
        // The first code is kept so that the wait below can tell when the resent code has replaced
        // it.
        String first = code.verifyCode;
        Wait.until(() -> !first.equals(code.verifyCode));
        // A code is exactly six digits.
        assertTrue(code.verifyCode.matches("\\d{6}"));
        // The code field must not hold the userId that the same intent also carries.
        assertNotEquals(toCode.getStringExtra("userId"), code.verifyCode);
        enter(code, R.id.code_edt, code.verifyCode);
        code.findViewById(R.id.next_btn).performClick();
        Intent toPassword = RegisterActivityTest.started(SetPasswordActivity.class);
        // The userId passes unchanged from the code screen to the password screen.
        assertEquals(toCode.getStringExtra("userId"), toPassword.getStringExtra("userId"));

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, toPassword).setup().get();
        // "new123" is six letters and digits and is accepted; the last test shows that "abc" is
        // refused for its length and "abc-123" for its hyphen.
        enter(set, R.id.password_edt, "new123");
        set.findViewById(R.id.set_btn).performClick();
        // A successful set finishes the password screen and, as the next assertions check, the
        // code and phone screens as well.
        Wait.until(set::isFinishing);
        assertEquals(set.getString(R.string.user_tips_set_success), Hud.text());
        assertTrue(code.isFinishing());
        assertTrue(input.isFinishing());

        // Logging in with the new password proves that the server stored it; the login screen
        // finishes only after a successful login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        enter(login, R.id.phone_edt, phone);
        enter(login, R.id.pwd_edt, "new123");
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(login::isFinishing);
    }

    @Test
    public void aResentCodeCountsDownOnceASecond() throws Exception {
        String phone = RegisterActivityTest.newPhone();
        RegisterActivityTest.registerNewUser(phone);
        AccountInputActivity input = open();
        enter(input, R.id.phone_find_edt, phone);
        input.findViewById(R.id.next_btn).performClick();
        // The controller is kept, not just the activity, so that the test can destroy the screen
        // and stop its timer.
        ActivityController<VerificationCodeActivity> screen = Robolectric.buildActivity(VerificationCodeActivity.class,
                RegisterActivityTest.started(VerificationCodeActivity.class)).setup();
        VerificationCodeActivity code = screen.get();
        String first = code.verifyCode;
        code.findViewById(R.id.code_btn).performClick(); // the tap and the reply each start the countdown
        Wait.until(() -> !first.equals(code.verifyCode));

        // The elapsed time is measured on the real clock because the countdown runs on timer
        // threads, not on the looper that Robolectric controls.
        long start = System.nanoTime();
        int before = code.countdown;
        Thread.sleep(2500); // a real interval: the countdown runs on timer threads, 1000 ms apart
        int drop = before - code.countdown;
        long ms = (System.nanoTime() - start) / 1000000;
        screen.destroy(); // cancels the timer
        // The drop may be at most one per elapsed second plus one. For about 2500 ms, ms / 1000 is
        // 2, so a drop of up to 3 passes.
        assertTrue("dropped " + drop + " in " + ms + " ms", drop <= ms / 1000 + 1);
    }

    @Test
    public void aBadOrUnknownPhoneAWrongCodeAndAShortPasswordAreRefused() throws Exception {
        StandInServer.start();
        AccountInputActivity input = open();
        // Ten digits are one short of a phone number, so the error appears at once, without a
        // request.
        enter(input, R.id.phone_find_edt, "1380000000");
        input.findViewById(R.id.next_btn).performClick();
        assertEquals(input.getString(R.string.user_tips_input_phone_error), Hud.text());
        // Eleven digits that no account uses pass the format check, but the request ends in the
        // failure message and no screen is started.
        enter(input, R.id.phone_find_edt, "13700000000");
        input.findViewById(R.id.next_btn).performClick();
        Wait.until(() -> input.getString(R.string.user_tips_request_failure).equals(Hud.text()));
        assertEquals(null, shadowOf(input).getNextStartedActivity());

        // A code screen built by hand with code 123456, so entering 654321 is a mismatch that no
        // server round trip decides.
        Intent toCode = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                .putExtra("code", "123456").putExtra("phone", "13800000001").putExtra("userId", "10001");
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        enter(code, R.id.code_edt, "654321");
        code.findViewById(R.id.next_btn).performClick();
        assertEquals(code.getString(R.string.user_tips_input_code_error), Hud.text());
        assertEquals(null, shadowOf(code).getNextStartedActivity());

        // The password screen needs only the userId extra.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("userId", "10001")).setup().get();
        enter(set, R.id.password_edt, "abc");
        set.findViewById(R.id.set_btn).performClick();
        assertEquals(set.getString(R.string.user_tips_input_pwd_length), Hud.text());
        enter(set, R.id.password_edt, "abc-123");
        set.findViewById(R.id.set_btn).performClick();
        assertEquals(set.getString(R.string.user_tips_input_pwd_error), Hud.text());
        // After both refusals the screen is still open.
        assertFalse(set.isFinishing());
    }
}
