/*
 * Checks binding of social platforms from the settings screen. It opens PlatformActivity with the
 * exact Intent and request code captured from SettingActivity's click. It then ticks and unticks
 * the Sina Weibo and QZone boxes and asks a new platform object whether each binding is valid, so
 * the check does not rest on the box alone. Closing must finish the screen with RESULT_OK. Handing
 * that result back to SettingActivity must show the bound platform's icon and hide the unbound
 * one.
 */
package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.Tap;
import com.dralelin.news.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NewsDetailActivityTest.storeChannels();
    }

    @Test
    public void platformsAreBoundAndUnboundAndTheSettingsShowIt() throws Exception {
        // opened from the settings' binding row, as SettingActivity opens it (request 101)
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Tap.click(settings.findViewById(R.id.lay_platform));
        // The captured intent is reused below, so PlatformActivity gets exactly what settings
        // sent.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        final PlatformActivity a = Robolectric.buildActivity(PlatformActivity.class, started.intent).setup().get();
        final CheckBox sina = (CheckBox) a.findViewById(R.id.cb_sina_platfrom);
        final CheckBox qzone = (CheckBox) a.findViewById(R.id.cb_tencent_platfrom);
        assertFalse(sina.isChecked());
        assertFalse(new SinaWeibo(a).isValid());

        Tap.click(sina);
        // Binding completes later than the tap, so the test waits until the box shows checked
        // before asking the platform.
        Wait.until(sina::isChecked);
        assertTrue(new SinaWeibo(a).isValid());
        Tap.click(qzone);
        Wait.until(qzone::isChecked);
        assertTrue(new QZone(a).isValid());

        // Unbinding is asserted without any wait, so it takes effect within the tap itself.
        Tap.click(qzone);
        assertFalse(qzone.isChecked());
        assertFalse(new QZone(a).isValid());

        Tap.click(a.findViewById(R.id.back_btn));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Robolectric does not hand results back on its own, so receiveResult delivers RESULT_OK
        // to SettingActivity. Its icons then show Sina as still bound and QZone, now unbound, as
        // GONE.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img_sina_platfrom).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.img_tencent_platfrom).getVisibility());
    }
}
