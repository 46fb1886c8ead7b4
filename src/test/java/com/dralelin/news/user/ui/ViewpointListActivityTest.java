/*
 * Drives the viewpoint list screen through its intent extras and checks three paths end to end. In
 * the first, an account publishes a viewpoint from its own list and sees it come back at the top.
 * In the second, another account opens the author's list and copies a row's text through the row's
 * popup menu. In the third, the author opens its list without a "user" extra and is refused when
 * replying to its own viewpoint. Each test calls SignIn.as first, and the last two publish through
 * UserRequester and wait for its handler before opening the list, so the list has a row to act on.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewpointListActivityTest {

    @Test
    public void aPublishedViewpointShowsInMyList() throws Exception {
        SignIn.as("13800000004", "10004");
        // UserCenterv6Activity (ll_viewpoint) on one's own page; an expert (userType 1) may publish.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewpointListActivity.class)
                .putExtra("mViewPointNum", 0).putExtra("nickname", "读者小张").putExtra("isShow", true)
                .putExtra("user", UserSession.getUser(RuntimeEnvironment.getApplication()));
        // setup() runs the activity through create, start and resume, so the title, the publish
        // button and the first load exist before the assertions.
        ActivityController<ViewpointListActivity> c = Robolectric.buildActivity(ViewpointListActivity.class, i).setup();
        ViewpointListActivity a = c.get();
        // With the user extra and isShow true, the title is the fixed own-list text, not the
        // nickname-based one the next test expects, and the publish button is shown.
        assertEquals("我的观点", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        View publish = a.findViewById(R.id.publish_viewpoint_img);
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        // The click must start the publish screen for a result; receiveResult below finds request
        // code 101 again through this same intent object.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PublishViewpointActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(101, forResult.requestCode);

        // The publish screen is built from the very intent the list started, so it gets whatever
        // extras the list passed.
        PublishViewpointActivity p = Robolectric.buildActivity(PublishViewpointActivity.class, forResult.intent).setup().get();
        ((EditText) p.findViewById(R.id.title_edt)).setText("定投的三个误区");
        ((EditText) p.findViewById(R.id.content_edt)).setText("不要追涨杀跌。");
        p.findViewById(R.id.publish_btn).performClick();
        // The test waits for the publish screen to finish before it reads the Hud text and the
        // result code.
        Wait.until(p::isFinishing);
        assertEquals("发布成功", Hud.text());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // Hands RESULT_OK back to the list under the request recorded for this intent, with no
        // result data; the list is expected to load again from this alone.
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        ListView list = (ListView) a.pullListView.getRefreshableView();
        // The reload is asynchronous, and the newest viewpoint is read at position 1, so the wait
        // needs more than one entry, not just an adapter.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        Object first = list.getAdapter().getItem(1);
        // The entry at position 1 must be a MessageItem titled with the text typed into title_edt,
        // which means the newest viewpoint comes first.
        assertTrue(first instanceof MessageItem);
        assertEquals("定投的三个误区", ((MessageItem) first).getTitle());
    }

    @Test
    public void anotherUsersViewpointTextIsCopiedFromItsRow() throws Exception {
        SignIn.as("13800000003", "10003");
        // A one-element array lets the anonymous Handler count messages, because a captured local
        // must be effectively final.
        final int[] done = {0};
        UserRequester r = new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0]++;
            }
        });
        r.publishViewpoint("主场优势", "主队这季主场全胜。");
        // Waiting for exactly one message makes the publish finish before the account changes and
        // the list opens.
        Wait.until(() -> done[0] == 1);
        // Signing in as another account means the list is viewed by someone other than the
        // viewpoint's author.
        SignIn.as("13800000005", "10005");
        // UserCenterv6Activity (ll_viewpoint) on 球迷阿强's page.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewpointListActivity.class)
                .putExtra("mViewPointNum", 1).putExtra("userId", "10003").putExtra("nickname", "球迷阿强")
                .putExtra("isShow", false);
        ViewpointListActivity a = Robolectric.buildActivity(ViewpointListActivity.class, i).setup().get();
        // Without a user extra, the title is the nickname extra followed by the viewpoint suffix.
        assertEquals("球迷阿强的观点", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        ListView list = (ListView) a.pullListView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Row 1 is built straight from the adapter rather than looked up among the list's
        // children, so its tv_comment can be clicked.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.tv_comment).performClick();
        // Clicking tv_comment opens a popup, and the application's latest popup window holds the
        // copy and reply entries.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_my_msg_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the viewpoint's content, not its title, and a toast confirms the
        // copy.
        assertEquals("主队这季主场全胜。", cm.getText().toString());
        assertEquals("内容复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyingToOnesOwnViewpointFromTheUserCentreSaysSo() throws Exception {
        // The author publishes and then stays signed in, so the list is viewed by the viewpoint's
        // own author.
        SignIn.as("13800000003", "10003");
        final int[] done = {0};
        new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0]++;
            }
        }).publishViewpoint("主场优势", "主队这季主场全胜。");
        Wait.until(() -> done[0] == 1);
        // UserCenterActivity (viewpoint_lay) sends no "user" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewpointListActivity.class)
                .putExtra("mViewPointNum", 1).putExtra("userId", "10003").putExtra("nickname", "球迷阿强")
                .putExtra("isShow", false);
        ViewpointListActivity a = Robolectric.buildActivity(ViewpointListActivity.class, i).setup().get();
        ListView list = (ListView) a.pullListView.getRefreshableView();
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_comment).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_my_msg_reply).performClick();
        // Reply is refused because the signed-in account wrote the viewpoint, even though only the
        // userId extra, with no user extra, tells the screen whose list it is.
        assertEquals("不能回复自己", Hud.text());
    }
}
