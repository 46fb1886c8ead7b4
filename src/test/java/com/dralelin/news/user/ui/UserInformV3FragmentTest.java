/*
 * Tests the right-hand user panel, UserInformV3Fragment, inside NewsHomeActivity.
 * homeWithRightMenu starts the server and builds the home, then clicks the user button and runs
 * 500 ms of the main looper so the menu is shown. panel() looks the fragment up in right_info_lay
 * on every call because switching to night mode replaces it. The tests cover the login button,
 * night mode, check-in with and without a login, the switch between logged-in and logged-out
 * views, and a reply listed in the panel. After each test, the activities built are finished and
 * destroyed so none stays open into the next test.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.NewsHomeActivity;
import com.dralelin.news.user.account.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserInformV3FragmentTest {

    @After
    public void clearActivityStack() {
        // Both the app's own activity stack and the screens opened through OpenedScreens are
        // cleared, since a test can build activities either way.
        ActivityStack.getInstance().finishAll();
        OpenedScreens.destroyAll();
    }

    /** The home as LoadingTimerTask opens it, with its right menu (the user panel) shown. */
    private static NewsHomeActivity homeWithRightMenu() throws Exception {
        StandInServer.start();
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsHomeActivity.class)).setup().get();
        home.findViewById(R.id.news_user_button).performClick();
        // Advancing the clock by 500 ms runs messages the button scheduled with a delay, which a
        // plain idle() would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }

    private static UserInformV3Fragment panel(NewsHomeActivity home) {
        return (UserInformV3Fragment) home.getSupportFragmentManager().findFragmentById(R.id.right_info_lay);
    }

    @Test
    public void rightMenuLoginButtonAndNightModeSwitch() throws Exception {
        NewsHomeActivity home = homeWithRightMenu();
        UserInformV3Fragment first = panel(home);
        first.getView().findViewById(R.id.login_btn).performClick();
        // Nobody is signed in yet, so the panel's login button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        first.getView().findViewById(R.id.set_night).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsPrefs.isNightMode(home));
        // Night mode is saved in preferences and the panel fragment is replaced, so any earlier
        // reference such as `first` no longer names the shown panel.
        assertNotSame(first, panel(home));
    }

    @Test
    public void dailyCheckInNeedsALoginThenIsSent() throws Exception {
        NewsHomeActivity home = homeWithRightMenu();
        panel(home).getView().findViewById(R.id.tv_checkin).performClick();
        // A logged-out check-in shows an alert instead of sending anything; it is dismissed before
        // signing in.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录后方可签到", ((TextView) ask.findViewById(R.id.txtMessage)).getText().toString());
        ask.dismiss();

        SignIn.as("13800000002", "10002");
        // The panel is looked up again after signing in, and the text changes to "已签到" only once
        // the server confirms the check-in.
        TextView checkIn = (TextView) panel(home).getView().findViewById(R.id.tv_checkin);
        checkIn.performClick();
        Wait.until(() -> "已签到".equals(checkIn.getText().toString()));
    }

    @Test
    public void aLoginFromThePanelShowsTheUserWithTabsAndALogoutTheSignedOutPart() throws Exception {
        NewsHomeActivity home = homeWithRightMenu();
        View panel = panel(home).getView();
        panel.findViewById(R.id.login_btn).performClick();
        // OpenedScreens.start builds the login screen from the intent the panel started; a
        // successful login makes the panel switch to its logged-in layout.
        LoginActivity login = OpenedScreens.start(LoginActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.phone_edt)).setText("13800000002");
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(() -> panel.findViewById(R.id.inform_login_lay).isShown());
        assertEquals(View.GONE, panel.findViewById(R.id.inform_no_login_lay).getVisibility());
        assertEquals("科技小李", ((TextView) panel.findViewById(R.id.nickname_tv)).getText().toString());
        Tap.click(panel.findViewById(R.id.collect_btn_lay));
        // Tapping the collect tab flips the ViewSwitcher to its second child.
        assertEquals(1, ((ViewSwitcher) panel.findViewById(R.id.content_and_collect_switch)).getDisplayedChild());

        // what settings' LogoutTask does
        UserSession.logout(home);
        // The panel switches back on this broadcast action, so the session is cleared first and
        // the broadcast is sent after it.
        home.sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        Wait.until(() -> panel.findViewById(R.id.inform_no_login_lay).isShown());
        assertEquals(View.GONE, panel.findViewById(R.id.inform_login_lay).getVisibility());
    }

    @Test
    public void aReplyToTheUsersCommentIsListedInThePanel() throws Exception {
        // The reply is posted first; the panel opened later as 10004 lists it as its first item.
        InformListActivityTest.replyBy10005("n1002", "c1002", 1); // to 读者小张's comment
        SignIn.as("13800000004", "10004");
        ListView informs = (ListView) panel(homeWithRightMenu()).getView().findViewById(R.id.inform_lv);
        Wait.until(() -> informs.getAdapter() != null && informs.getAdapter().getCount() > 0);
        assertEquals("说得对", ((MessageItem) informs.getAdapter().getItem(0)).getContent());
    }
}
