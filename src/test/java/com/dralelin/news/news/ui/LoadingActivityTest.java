package com.dralelin.news.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dralelin.news.R;
import com.dralelin.news.StandInServer;
import com.dralelin.news.base.NewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void launcherStartsThroughTheApplicationAndShowsTheSplash() throws Exception {
        StandInServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof NewsApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(LoadingActivity.class, cls);

        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        assertNotNull(activity.findViewById(R.id.rl_img));
    }
}
