/*
 * Covers changing a password, from the settings row through to a new login. The first test
 * registers a fresh user and clicks the settings row, then builds UpdatePasswordActivity from the
 * intent that row started. It submits the form and checks three things: RESULT_OK, an emptied
 * stored user id and a started LoginActivity. It then hands the result back so settings finishes,
 * and finally logs in with the new password. The second test runs the local checks in order, then
 * gives a wrong old password that only the server can refuse.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    /**
     * Fills all three fields and presses set; callers read the outcome from the Hud or from the
     * activity's finishing state.
     */
    private static void fill(Activity activity, String old, String pwd, String confirm) {
        ((EditText) activity.findViewById(R.id.old_password_edt)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password_edt)).setText(pwd);
        ((EditText) activity.findViewById(R.id.confirm_new_password_edt)).setText(confirm);
        activity.findViewById(R.id.set_btn).performClick();
    }

    @Test
    public void aChangedPasswordLogsOutAndOpensTheLogin() throws Exception {
        // Each run gets a fresh phone because the server is shared by all tests. The old password
        // "abc123" used below is the one the registration leaves in place, since the change
        // succeeds with it.
        String phone = RegisterActivityTest.newPhone();
        RegisterActivityTest.registerNewUser(phone);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = setting.findViewById(R.id.lay_update_password);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // RegisterActivityTest.started is called right after the click, so it picks up the intent
        // the settings row started.
        Intent toUpdate = RegisterActivityTest.started(UpdatePasswordActivity.class);

        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, toUpdate).setup().get();
        fill(activity, "abc123", "xyz789", "xyz789");
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful change leaves the stored user id empty, which is why a login screen is
        // started next.
        assertEquals("", SettingsPrefs.getUserId(activity));
        Intent toLogin = RegisterActivityTest.started(LoginActivity.class);
        // Delivering RESULT_OK with the same intent is what makes the settings screen finish
        // itself.
        shadowOf(setting).receiveResult(toUpdate, Activity.RESULT_OK, null);
        assertTrue(setting.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("xyz789");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes only on a successful login, which shows the new password is in
        // effect.
        Wait.until(login::isFinishing);
    }

    @Test
    public void emptyMismatchedMalformedOrWrongPasswordsAreRefused() throws Exception {
        RegisterActivityTest.registerNewUser();
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class)).setup().get();
        fill(activity, "", "xyz789", "xyz789");
        assertEquals(activity.getString(R.string.user_tips_input_old_pwd_empty), Hud.text());
        fill(activity, "abc123", "xyz789", "xyz780");
        assertEquals(activity.getString(R.string.two_input_not), Hud.text());
        // The two entries match, so a three-character new password reaches the format check.
        fill(activity, "abc123", "xyz", "xyz");
        assertEquals(activity.getString(R.string.user_tips_input_new_pwd_error), Hud.text());
        // Every local check passes here, so the only refusal can be the server's reply, which
        // arrives later and is awaited.
        fill(activity, "abc999", "xyz789", "xyz789");
        Wait.until(() -> "原密码错误".equals(Hud.text()));
        assertFalse(activity.isFinishing());
    }
}
