/*
 * Builds its whole layout as one center-cropped ImageView, which Universal Image Loader fills from
 * the cover path stored in SettingsPrefs. It then starts a CoverAdTimer built from the stored ad
 * time and 1000.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.common.util.SettingsPrefs;

/**
 * Cover ad over the splash: shows the cached cover image for the ad time, then CoverAdTimer
 * finishes it.
 */
public class CoverADActivity extends Activity {

    private CoverAdTimer timer;

    /**
     * No extras are passed, because the activity reads everything it needs from SettingsPrefs.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CoverADActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(coverView);
        ImageLoader.getInstance().displayImage(SettingsPrefs.getCoverImagePath(this), coverView);
        timer = new CoverAdTimer(this, SettingsPrefs.getShowAdTime(this), 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled on destroy so it no longer acts on this activity. The null check
        // covers a destroy that comes before onCreate set the timer.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
