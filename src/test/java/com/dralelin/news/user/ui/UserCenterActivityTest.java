/*
 * Opens UserCenterActivity directly with an optional "userId" extra and waits until its userInfo
 * is loaded before reading the header. The first test checks another user's nickname, fan count
 * and comment list. It then sets the follow state to not-followed and toggles it twice, reading
 * the Hud after each toggle. The second test gives a new user their own centre. It opens the
 * nickname editor with request code 1 and hands the editor's result back by hand, then checks that
 * the header shows the new name.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The oldest user centre; nothing in the app opens it, so it is started with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private static UserCenterActivity open(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
        // With no extra the centre shows the signed-in user, which the own-nickname test relies on
        // by passing null.
        if (userId != null) {
            intent.putExtra("userId", userId);
        }
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        // userInfo is set once the load completes; until then the header text views are not
        // populated.
        Wait.until(() -> a.userInfo != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersCentreShowsTheHeaderAndDynamicsAndFollows() throws Exception {
        SignIn.as("13800000004", "10004");
        UserCenterActivity a = open("10001");
        assertEquals("财经老王", text(a, R.id.nickname_tv));
        // the seed's 2 fans, and the users whose home followed the build's expert (the manifest's UMENG_CHANNEL)
        assertTrue(Integer.parseInt(text(a, R.id.fans_num_tv)) >= 2);
        // The adapter count includes three rows besides the comments, so subtracting 3 leaves the
        // comment rows, which other tests can add to.
        assertTrue(a.pullListView.getRefreshableView().getAdapter().getCount() - 3 >= 2); // the seed's 2 comments, and what other tests add

        // Unfollowing first makes the next click always a follow, so the two Hud texts arrive in a
        // fixed order.
        if (a.userInfo.isFollowed()) { // 10004's home followed the build's expert in an earlier test
            a.findViewById(R.id.iv_atention2).performClick();
            Wait.until(() -> !a.userInfo.isFollowed());
        }
        a.findViewById(R.id.iv_atention2).performClick();
        Wait.until(() -> "关注成功".equals(Hud.text()));
        a.findViewById(R.id.iv_atention2).performClick();
        Wait.until(() -> "取消关注成功".equals(Hud.text()));
    }

    @Test
    public void theOwnNicknameIsChangedThroughTheNicknameEditor() throws Exception {
        SetNicknameActivityTest.registerAndNameNewUser("旧中心用户"); // a user of its own: the server is shared by all tests
        UserCenterActivity a = open(null);
        a.findViewById(R.id.update_nickname_btn).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        // Request code 1 is the one the centre uses for the nickname editor; receiveResult below
        // sends the result back under the same intent.
        assertEquals(1, edit.requestCode);

        UpdateNicknameActivity rename = Robolectric.buildActivity(UpdateNicknameActivity.class, edit.intent).setup().get();
        ((EditText) rename.findViewById(R.id.nickname_edt)).setText("新名字");
        rename.findViewById(R.id.set_btn).performClick();
        Wait.until(rename::isFinishing);
        assertNotNull(shadowOf(rename).getResultIntent());
        // This stands in for the framework's result delivery; the header is updated from the
        // returned intent, so the nickname appears without a reload.
        shadowOf(a).receiveResult(edit.intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("新名字", text(a, R.id.nickname_tv));
    }
}
