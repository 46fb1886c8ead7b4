/*
 * A Robolectric test of binding third-party accounts from the profile editor. User 10004 opens
 * UserCenterv6Activity and the test waits until its userInfo loads. Tapping the avatar queues
 * EditInformationActivity, which RegisterActivityTest.started finds among app-wide started intents
 * before the editor is built from that intent. Each authorize CheckBox is then clicked, and the
 * test waits until the platform's answer checks it. Finally it confirms through ShareSDK that the
 * platform now reports a valid authorization.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The platform authorization of NewThirdLoginActivity, as the profile editor (its subclass) binds Sina and QZone. */
@RunWith(RobolectricTestRunner.class)
public class NewThirdLoginActivityTest {

    @Test
    public void bindingSinaAndQzoneChecksTheirBoxesWhenThePlatformsAnswer() throws Exception {
        SignIn.as("13800000004", "10004");
        UserCenterv6Activity centre = Robolectric.buildActivity(UserCenterv6Activity.class).setup().get();
        Wait.until(() -> centre.userInfo != null);
        centre.findViewById(R.id.avatar_img).performClick();
        // The avatar click's follow-up runs on the main looper; idling queues the editor's intent
        // before started searches for it.
        shadowOf(Looper.getMainLooper()).idle();
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class,
                RegisterActivityTest.started(EditInformationActivity.class)).setup().get();

        CheckBox sina = (CheckBox) edit.findViewById(R.id.cb_sina_authorize);
        CheckBox qzone = (CheckBox) edit.findViewById(R.id.cb_qq_authorize);
        assertFalse(sina.isChecked());
        sina.performClick();
        // The box is not checked by the click itself; it becomes checked only after the
        // authorization answers, hence the wait.
        Wait.until(sina::isChecked);
        assertTrue(new SinaWeibo(edit).isValid());
        qzone.performClick();
        Wait.until(qzone::isChecked);
        assertTrue(new QZone(edit).isValid());
    }
}
