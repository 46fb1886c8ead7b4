/*
 * Publishes posts to an expert's circle through ExpertCommunityPublishActivity, opened with a
 * chosen signed-in user id against StandInServer. circlePage loads page 1 of a circle through
 * NewsApi.loadExpertPage. It captures the reply from a main-looper Handler and returns the note
 * list, and InvitationDetailActivityTest reuses it. The tests check three things: a published post
 * finishes the screen and comes first on the next load, empty text is refused and long text is cut
 * at 2000 characters, and a post the server refuses leaves the screen and its text in place.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.model.CommunityComment;
import com.dralelin.news.common.model.NoteListResponse;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request.NewsApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpertCommunityPublishActivityTest {

    private ExpertCommunityPublishActivity activity;

    @After
    public void destroyScreens() {
        OpenedScreens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** Opened as the expert column's edit button opens it: the expert and the column type. */
    private void open(String userId) {
        // The user id is stored before the screen starts, so the screen reads the poster from
        // SettingsPrefs.
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertCommunityPublishActivity.class);
        // The target expert is always 10002 whatever the signed-in user, so posts land in the
        // circle that circlePage("10002") reads.
        intent.putExtra("expertId", "10002");
        intent.putExtra("type", 2);
        activity = OpenedScreens.start(ExpertCommunityPublishActivity.class, intent);
    }

    private EditText input() {
        return (EditText) activity.findViewById(R.id.et_content);
    }

    /** The first page of an expert's circle as the app loads it (NewsApi.loadExpertPage, code 401). */
    static java.util.List circlePage(String expertId) throws Exception {
        // A one-element array lets the anonymous handler pass the reply out to the waiting code.
        Message[] reply = new Message[1];
        new NewsApi(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because Looper recycles the original after handleMessage
                // returns.
                reply[0] = Message.obtain(msg);
            }
        }).loadExpertPage(expertId, 1);
        Wait.until(() -> reply[0] != null);
        // 401 is the what-code of the expert-page reply; any other code fails here rather than at
        // the cast below.
        assertEquals(401, reply[0].what);
        // Returns a raw List, so callers cast each element to CommunityComment.
        return ((NoteListResponse) reply[0].obj).getNoteList();
    }

    @Test
    public void aPublishedPostClosesTheScreenAndLeadsTheCirclesNextLoad() throws Exception {
        open("10003");
        input().setText("手表长测什么时候发布？");
        activity.findViewById(R.id.tv_publish).performClick();
        // Only a successful publish finishes the screen.
        Wait.until(activity::isFinishing);

        // The post just published is the first entry of page 1.
        CommunityComment first = (CommunityComment) circlePage("10002").get(0);
        assertEquals("手表长测什么时候发布？", first.getContent());
    }

    @Test
    public void anEmptyPostIsRefusedAndALongOneIsCutAt2000() throws Exception {
        open("10003");
        input().setText("  ");
        activity.findViewById(R.id.tv_publish).performClick();
        // The empty-post refusal appears as a toast, checked through ShadowToast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 2001; i++) {
            text.append('字');
        }
        input().setText(text);
        assertEquals("不能超过2000个字", Hud.text());
        // The field keeps only 2000 characters: of 2001 typed, one is dropped.
        assertEquals(2000, input().getText().length());
    }

    @Test
    public void aRefusedPostKeepsTheScreenAndShowsTheServersMessage() throws Exception {
        // An empty user id makes the server refuse the post. The screen shows the server's
        // message, stays open and keeps the typed text.
        open("");
        input().setText("未登录也想发帖");
        activity.findViewById(R.id.tv_publish).performClick();
        Wait.until(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("未登录也想发帖", input().getText().toString());
    }
}
