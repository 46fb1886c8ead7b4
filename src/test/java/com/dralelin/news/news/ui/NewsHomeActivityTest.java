/*
 * Checks the shell of the home activity: the left and right sliding menus, the search button, the
 * menu key, the two-press exit and its time window, and how a push launch is forwarded according
 * to its news type. openHome builds the home straight from an intent, without the splash, and then
 * runs 500 ms of looper time so that work posted at startup finishes. Each test clears
 * ActivityStack afterwards.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.activity.ui.ImpoliteHomeActivity;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.news.service.uploadchannel.UploadChannelService;
import com.dralelin.news.user.ui.UserInformV3Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeActivityTest {

    /** The home registers itself in the app-wide ActivityStack; a later test must not find this one. */
    @After
    public void clearActivityStack() {
        ActivityStack.getInstance().finishAll();
    }

    /** The intent LoadingTimerTask sends on a later start. */
    private static NewsHomeActivity openHome(Intent extras) throws Exception {
        // The server is started before the home so its first loads get answers; any extras are
        // copied onto an explicit home intent.
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsHomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }

    @Test
    public void homeShellMenusSearchAndTwoPressExit() throws Exception {
        NewsHomeActivity home = openHome(null);
        assertTrue(home.getSupportFragmentManager().findFragmentById(273) instanceof LeftMenuFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.right_info_lay) instanceof UserInformV3Fragment);

        home.findViewById(R.id.seach_fly).performClick();
        assertEquals(NewSearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The user button opens the secondary menu, and a back press closes whichever menu is
        // showing.
        home.findViewById(R.id.news_user_button).performClick();
        assertTrue(home.getSlidingMenu().isSecondaryMenuShowing());
        home.onBackPressed();
        assertFalse(home.getSlidingMenu().isMenuShowing());

        home.findViewById(R.id.open_left_menu).performClick();
        assertTrue(home.getSlidingMenu().isMenuShowing() && !home.getSlidingMenu().isSecondaryMenuShowing());
        // The menu key toggles the left menu: the first press closes it and the second opens it.
        // The back press after that closes it again, so the following back presses reach the exit
        // logic.
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(home.getSlidingMenu().isMenuShowing());
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(home.getSlidingMenu().isMenuShowing());
        home.onBackPressed();

        // With no menu open, the first back press only shows the exit toast. The second one
        // finishes the home and starts UploadChannelService with type 19.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        boolean uploadStarted = false;
        // Drains all recorded service intents; |= stays true once any one of them matches.
        for (Intent service; (service = shadowOf(home).getNextStartedService()) != null; ) {
            uploadStarted |= UploadChannelService.class.getName().equals(service.getComponent().getClassName())
                    && service.getIntExtra("type", 0) == 19;
        }
        assertTrue(uploadStarted);
    }

    @Test
    public void exitPressExpiresAfterTwoSeconds() throws Exception {
        NewsHomeActivity home = openHome(null);
        home.onBackPressed();
        // 2100 ms passes the two-second window, so the second back press counts as a first press
        // again and the home does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void pushLaunchForwardsByNewsType() throws Exception {
        // One push intent is reused and only its news type changes. Type 1 forwards to the article
        // page with the news id, type 5 forwards to ImpoliteHomeActivity, and type 0 starts
        // nothing.
        Intent push = new Intent();
        push.putExtra("ispush", true);
        push.putExtra(NewsItem.newsTypeKey, 1);
        push.putExtra(NewsItem.newsIdKey, "n1001");
        push.putExtra(NewsItem.channelTypeKey, 1);
        NewsHomeActivity home = openHome(push);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1001", detail.getStringExtra(NewsItem.newsIdKey));

        push.putExtra(NewsItem.newsTypeKey, 5);
        // Each openHome builds a new home, so the next started activity is read from that new
        // instance.
        home = openHome(push);
        assertEquals(ImpoliteHomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        push.putExtra(NewsItem.newsTypeKey, 0);
        home = openHome(push);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
