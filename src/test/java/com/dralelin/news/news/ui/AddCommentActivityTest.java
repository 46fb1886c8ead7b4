/*
 * Tests the add-comment screen, opened for article n1005 as user 10003. A sent comment must finish
 * the screen with RESULT_OK and a toast, and must then be the first comment a fresh
 * CommentActivity loads from StandInServer. An empty comment is refused with a toast, and the
 * input holds at most 300 characters. OpenedScreens starts each screen, and destroyAll closes them
 * after every test.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.OpenedScreens;
import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app starts this screen; it is opened with the extras it reads ("news", "number"). */
@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {

    private AddCommentActivity activity;

    @After
    public void destroyScreens() {
        OpenedScreens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        SettingsPrefs.setUserId(RuntimeEnvironment.getApplication(), "10003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
        intent.putExtra("news", NewCommentV2ActivityTest.news("n1005"));
        intent.putExtra("number", 0);
        activity = OpenedScreens.start(AddCommentActivity.class, intent);
    }

    private EditText input() {
        return (EditText) activity.findViewById(R.id.edt_comment_content);
    }

    @Test
    public void aSentCommentClosesTheScreenAndIsInTheNextLoad() throws Exception {
        input().setText("新股节奏放缓是好事");
        activity.findViewById(R.id.btn_submit_comment).performClick();
        // Submitting goes to the server, so the screen finishes only after the reply.
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("\u63d0\u4ea4\u8bc4\u8bba\u6210\u529f", Hud.text());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("news", NewCommentV2ActivityTest.news("n1005"));
        CommentActivity list = OpenedScreens.start(CommentActivity.class, intent);
        // The adapter is set only once the comment load has returned.
        Wait.until(() -> list.adapter != null);
        assertEquals("新股节奏放缓是好事", list.adapter.getComment(0).getContent());
    }

    @Test
    public void anEmptyCommentIsRefusedAndTheCountStopsAt300() throws Exception {
        activity.findViewById(R.id.btn_submit_comment).performClick();
        assertEquals("评论内容不能为空", Hud.text());

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            text.append('字');
        }
        input().setText(text);
        // With all 300 characters used, the counter reads 0.
        assertEquals("发表评论（0）", ((TextView) activity.findViewById(R.id.txt_comment_count)).getText().toString());
        input().setSelection(300);
        // A 301st character inserted at the end is dropped, so the length stays 300.
        input().getText().insert(300, "多");
        assertEquals(300, input().getText().length());
        // Neither the refused submit nor the over-long input closes the screen.
        assertTrue(!activity.isFinishing());
    }
}
