/*
 * Robolectric tests of PublishViewpointActivity's input checks and back handling. open builds the
 * screen from a plain intent and fills its title and content fields. Tests then click publish or
 * back and inspect Hud text, isFinishing and the latest dialog.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishViewpointActivityTest {

    /**
     * Both fields are filled after setup, so the texts are in place before any click handler reads
     * them.
     */
    private static PublishViewpointActivity open(String title, String content) {
        // ViewpointListActivity's publish button starts it without extras.
        PublishViewpointActivity p = Robolectric.buildActivity(PublishViewpointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishViewpointActivity.class)).setup().get();
        ((EditText) p.findViewById(R.id.title_edt)).setText(title);
        ((EditText) p.findViewById(R.id.content_edt)).setText(content);
        return p;
    }

    @Test
    public void titleMustBeOneToTwentyCharactersAndContentGiven() throws Exception {
        SignIn.as("13800000004", "10004");
        // The cases mark the limits. An empty title is refused, 21 characters are too many, and
        // exactly 20 characters pass the title check, so the third case fails only on its empty
        // content.
        String[][] cases = {
                {"", "内容", "请输入标题"},
                {"一二三四五六七八九十一二三四五六七八九十一", "内容", "标题最多20个字"},
                {"一二三四五六七八九十一二三四五六七八九十", "", "请输入观点内容"},
        };
        for (String[] c : cases) {
            PublishViewpointActivity p = open(c[0], c[1]);
            p.findViewById(R.id.publish_btn).performClick();
            // Idling runs the posted work so the Hud shows the message before it is compared.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], Hud.text());
            // Every refusal leaves the screen open.
            assertFalse(p.isFinishing());
        }
    }

    @Test
    public void leavingWithUnsavedTextAsksFirst() {
        // With both fields empty there is nothing to lose, so back finishes immediately.
        PublishViewpointActivity empty = open("", "");
        empty.findViewById(R.id.back_btn).performClick();
        assertTrue(empty.isFinishing());

        PublishViewpointActivity p = open("标题", "");
        // A non-empty title makes back ask in a dialog. Cancel keeps the screen, and the confirm
        // button on a second dialog finishes it.
        p.findViewById(R.id.back_btn).performClick();
        assertFalse(p.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(p.isFinishing());
        p.findViewById(R.id.back_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_btn).performClick();
        assertTrue(p.isFinishing());
    }
}
