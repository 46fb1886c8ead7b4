/*
 * Tests LoginActivity against StandInServer, which @Before starts for each test. fromPanel and
 * fromCampaign build the two launch intents, enter fills the phone and password fields, and push
 * reads a page from the keep-alive host. The tests cover a phone login that stores the session and
 * ends the earlier push session, and the refusals for empty fields and a wrong password. They also
 * cover the Sina and WeChat logins, which must return RESULT_OK to a campaign caller.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.keepalive.connection.library.model.SessionEvent;
import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** What the login row of the right-hand panel (UserInformV3LoginListener) sends. */
    private static Intent fromPanel() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    /** What a campaign page that needs a login sends (ImpoliteHomeActivity / IndexWebViewClient, request 100). */
    private static Intent fromCampaign() {
        // Adds enterType 2 and the no-login tips text to the panel intent; the Sina test checks
        // that this text lands in tips_tv.
        return fromPanel().putExtra("enterType", 2)
                .putExtra("tips", RuntimeEnvironment.getApplication().getString(R.string.activity_tips_no_login1));
    }

    private static void enter(Activity activity, String phone, String pwd) {
        ((EditText) activity.findViewById(R.id.phone_edt)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd_edt)).setText(pwd);
    }

    /** A GET on the stand-in server's push host. */
    private static String push(String path) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.keep_alive_host) + path);
        try (Scanner s = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // yields an empty string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    @Test
    public void phoneAndPasswordLogInStoreTheSessionAndOpenTheUserCentre() throws Exception {
        // the push session of the user before (DralelinPushService keeps it in the database)
        SessionEvent anonymous = SessionEvent.parse(push("keep_alive_singin?aid=a&cid=c"));
        // The session is saved through NewsDao before the login starts, so the poll below can
        // watch that same session id end.
        new NewsDao(RuntimeEnvironment.getApplication()).saveSession(anonymous);
        LoginActivity activity = open(fromPanel());
        enter(activity, "13800000001", "123456");
        activity.findViewById(R.id.login_btn).performClick();
        // Finishing is the sign that the login answer was handled.
        Wait.until(activity::isFinishing);
        // the login ends it, so the push poll signs in again with the new user
        Wait.until(() -> push("message/poll?session_id=" + anonymous.getSessionId()).contains("408"));

        assertEquals("10001", SettingsPrefs.getUserId(activity));
        assertEquals("财经老王", NewsApplication.getInstance().getCurrentUser().getNickname());
        // kept in the database too, with the account's channels
        NewsApplication.getInstance().setCurrentUser(null);
        assertEquals("财经老王", UserSession.getUser(activity).getNickname());
        List<Integer> channels = new ArrayList<>();
        for (Object c : new UserChannelDao(activity).getUserChannels("10001")) {
            channels.add(((UserChannel) c).getChannelId());
        }
        // The channel list is the failure message; the account must have channels 1 and 2 stored
        // under its id.
        assertTrue(channels.toString(), channels.contains(1) && channels.contains(2));
        // RegisterActivityTest.started is asked for the UserCenterv6Activity launch the login
        // caused.
        RegisterActivityTest.started(UserCenterv6Activity.class);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefusedWithTheirMessages() throws Exception {
        LoginActivity activity = open(fromPanel());
        // With both fields empty, the phone check answers first.
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.user_tips_input_phone_empty), Hud.text());

        enter(activity, "13800000002", "");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.user_tips_input_pwd_empty), Hud.text());

        // The wrong password is submitted through onEditorAction(6), and 6 is
        // EditorInfo.IME_ACTION_DONE, so the keyboard's done action also submits.
        enter(activity, "13800000002", "654321");
        ((TextView) activity.findViewById(R.id.pwd_edt)).onEditorAction(6);
        Wait.until(() -> "密码错误".equals(Hud.text()));
        assertFalse(activity.isFinishing());
        // The refused account's id must not be stored.
        assertNotEquals("10002", SettingsPrefs.getUserId(activity));
    }

    @Test
    public void sinaLoginThroughTheThirdPartyEngineReturnsOkToTheCampaignPage() throws Exception {
        LoginActivity activity = open(fromCampaign());
        assertEquals(activity.getString(R.string.activity_tips_no_login1),
                ((TextView) activity.findViewById(R.id.tips_tv)).getText().toString());

        activity.findViewById(R.id.sina_btn).performClick();
        // The third-party result shows up only as the stored user's nickname, which is polled
        // because it arrives asynchronously.
        Wait.until(() -> UserSession.getUser(activity) != null
                && "sinaweibo_user".equals(UserSession.getUser(activity).getNickname()));
        if (!activity.isFinishing()) {
            // a first sign-in on the server (isFirst) leaves the screen open; the next one completes
            activity.findViewById(R.id.sina_btn).performClick();
        }
        Wait.until(activity::isFinishing);
        // The campaign caller must receive RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wechatLoginGoesThroughTheWechatEntryAndTheTokenRequests() throws Exception {
        LoginActivity activity = open(fromCampaign());
        activity.findViewById(R.id.wechat_btn).performClick();
        // The click only starts WXEntryActivity; its intent is captured so the answer can be
        // delivered by building that activity.
        Intent wechatAnswer = RegisterActivityTest.started(WXEntryActivity.class);

        // Building WXEntryActivity from the captured intent hands the answer back to the app, and
        // the wait below lasts until the login screen closes.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer).setup();
        Wait.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.user_tips_login_success), Hud.text());
        String nickname = UserSession.getUser(activity).getNickname();
        // Only the first four characters of the nickname are compared; the rest is not checked.
        assertEquals("微信用户", nickname.substring(0, 4));
    }
}
