/*
 * Robolectric tests of RegisterActivity, plus static helpers that other test classes chain into a
 * full sign-up. startAppAndOpenRegisterScreen starts the server and the splash, then waits for the
 * anonymous default user id before opening the screen. registerNewUser fills phone, password, SMS
 * code and terms, and returns the SetNicknameActivity intent. started and startedForResult poll
 * Robolectric's intent queues and discard unrelated intents until a match appears. This matters
 * because the splash also starts screens.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void startAppAndOpenRegister() throws Exception {
        activity = startAppAndOpenRegisterScreen();
    }

    /**
     * The app's start logs in the default (anonymous) user that a registration takes over; then
     * SubscribeActivity's "register" link opens the screen.
     */
    static RegisterActivity startAppAndOpenRegisterScreen() throws Exception {
        StandInServer.start();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Registration needs the default user id in SettingsPrefs, so the register screen opens
        // only once the splash has stored one.
        Wait.until(() -> !TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(RuntimeEnvironment.getApplication())));
        // enterType 6 is passed through to the following steps, as the nickname and avatar tests
        // assert.
        return Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("enterType", 6))
                .setup().get();
    }

    /** Registers a new phone number with the password abc123; returns the intent of the next screen (the nickname step). */
    static Intent registerNewUser() throws Exception {
        return registerNewUser(newPhone());
    }

    /**
     * Starts its own server, splash and register screen. The code the activity received is copied
     * from verifyCode into the code field, so no real SMS is read. The call returns only after the
     * screen finishes and the nickname intent has been queued.
     */
    static Intent registerNewUser(String phone) throws Exception {
        RegisterActivity activity = startAppAndOpenRegisterScreen();
        ((EditText) activity.findViewById(R.id.phone_edt)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd_edt)).setText("abc123");
        activity.findViewById(R.id.code_btn).performClick();
        Wait.until(() -> activity.verifyCode != null);
        ((EditText) activity.findViewById(R.id.code_edt)).setText(activity.verifyCode);
        ((CheckBox) activity.findViewById(R.id.agree_ck)).setChecked(true);
        activity.findViewById(R.id.register_btn).performClick();
        Wait.until(activity::isFinishing);
        return started(SetNicknameActivity.class);
    }

    private void enter(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The next activity started for cls. Started activities are queued app-wide, so others (the
     * splash's timer starts the home screen) are passed over.
     */
    static Intent started(Class<?> cls) throws Exception {
        // The one-element array carries the match out of the lambda. Each poll drains the queue
        // and drops every non-matching intent, including implicit ones with no component. A
        // dropped intent cannot be found by a later call.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next activity started for a result with the given action (others are passed over, as above). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, String action) throws Exception {
        // Same draining search, but over one activity's for-result queue and matched by the
        // intent's action instead of its component.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        Wait.until(() -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (action.equals(i.intent.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static String newPhone() {
        // Builds an 11-digit number, "139" followed by zero-padded random digits; for example,
        // nextInt returning 4521 gives "13900004521".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    @Test
    public void aNewPhoneWithTheSmsCodeRegistersAndGoesOnToTheNickname() throws Exception {
        String phone = newPhone();
        enter(R.id.phone_edt, phone);
        enter(R.id.pwd_edt, "abc123");
        activity.findViewById(R.id.code_btn).performClick();
        Wait.until(() -> activity.verifyCode != null);
        // Once a code is sent, code_btn hides and time_btn shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.code_btn).getVisibility());

        enter(R.id.code_edt, activity.verifyCode);
        ((CheckBox) activity.findViewById(R.id.agree_ck)).setChecked(true);
        activity.findViewById(R.id.register_btn).performClick();
        Wait.until(activity::isFinishing);

        Intent next = started(SetNicknameActivity.class);
        assertEquals(6, next.getIntExtra("enterType", 0));
        assertTrue(next.getStringExtra("defaultHeadUrl").startsWith("http://"));
        // The new account takes over the anonymous default user, so the stored user id equals the
        // default user id.
        assertEquals(SettingsPrefs.getDefaultUserId(activity), SettingsPrefs.getUserId(activity));
    }

    @Test
    public void badPhonePasswordOrCodeAndUncheckedTermsAreRefused() throws Exception {
        // An 11-digit number starting with 1 still fails the phone check, which is reported before
        // any request is made.
        enter(R.id.phone_edt, "12345678901");
        activity.findViewById(R.id.code_btn).performClick();
        assertEquals(activity.getString(R.string.user_tips_input_phone_error), Hud.text());

        enter(R.id.phone_edt, newPhone());
        enter(R.id.pwd_edt, "abc");
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals(activity.getString(R.string.user_tips_input_pwd_error), Hud.text());

        enter(R.id.pwd_edt, "abc123");
        activity.findViewById(R.id.code_btn).performClick();
        Wait.until(() -> activity.verifyCode != null);
        // Prefixing "x" makes the entered code differ from the one received while leaving it
        // non-empty.
        enter(R.id.code_edt, "x" + activity.verifyCode);
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals(activity.getString(R.string.user_tips_input_code_error), Hud.text());

        enter(R.id.code_edt, activity.verifyCode);
        ((CheckBox) activity.findViewById(R.id.agree_ck)).setChecked(false);
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals(activity.getString(R.string.user_tips_read_terms_of_service), Hud.text());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPhoneAlreadyRegisteredGetsTheServersMessage() throws Exception {
        enter(R.id.phone_edt, "13800000003");
        activity.findViewById(R.id.code_btn).performClick();
        // The refusal comes from the server, so the test waits for it. code_btn staying visible
        // shows that no countdown started.
        Wait.until(() -> "该手机号已注册".equals(Hud.text()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_btn).getVisibility());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() throws Exception {
        activity.findViewById(R.id.terms_service_tv).performClick();
        // The title extra is a string resource id, and the page URL is built on the
        // server_base_url resource.
        Intent page = started(WebViewActivity.class);
        assertEquals(R.string.user_title_terms_of_service, page.getIntExtra("title", 0));
        assertTrue(page.getStringExtra("url").startsWith(activity.getString(R.string.server_base_url)));
    }
}
