/*
 * Runs the startup screen and starts the app's background work: an account request, the push
 * daemon service, a channel upload service, and a one-shot timer whose delay is longer when a
 * cached cover image exists. onCreate must create the handler and NewsApi before
 * postAccountInfoRequest uses them. It must also set isCachedSplash before delayStartMainActivity
 * reads it.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.keepalive.connection.library.DralelinPushDaemonService;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.service.uploadchannel.UploadChannelService;
import com.dralelin.news.request.NewsApi;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;

/**
 * 启动界面
 */
public class LoadingActivity extends Activity {
	
	RelativeLayout imageContainer;

	/**
	 * True only when the stored cover image path resolves to an existing file in the image
	 * loader's disc cache; it switches the timer to the ad-time delay.
	 */
	private boolean isCachedSplash = false;
	
	NewsApi newsApi;

	Handler uiHandler;

    /**
     * With no network nothing is sent. An empty default user id triggers a default login.
     * Otherwise a sync runs only when a user id is stored, so a default id with no user id sends
     * nothing.
     */
    private void postAccountInfoRequest() {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            return;
        }
        if (TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(getApplication()))) {
            newsApi.loginDefault(this);
        } else {
            if (!TextUtils.isEmpty(SettingsPrefs.getUserId(getApplication()))) {
                newsApi.syncUser(this);
            }
        }
    }

    private void delayStartMainActivity() {
		// Delay in milliseconds is 2000 by default. With a cached splash it is the stored ad time
		// minus 100 when above 3000 (5000 gives 4900), and 2900 otherwise (1000 gives 2900).
		int time = 2000;
		if (isCachedSplash) {
			time = SettingsPrefs.getShowAdTime(this);
			if (time > 3000) {
				time = time - 100;
			} else {
				time = 2900;
			}
		}
		Timer timer = new Timer();
		// The task runs once, on the Timer's own background thread rather than the UI thread.
		timer.schedule(new LoadingTimerTask(this), time);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_loading_layout);
       
        uiHandler = new LoadingHandler(this);
        newsApi = new NewsApi(this, uiHandler);

        postAccountInfoRequest();
		startService(new Intent(this, DralelinPushDaemonService.class));
		isCachedSplash = false;
		if (!TextUtils.isEmpty(SettingsPrefs.getCoverImagePath(this))) {
			File ff = ImageLoader.getInstance().getDiscCache()
					.get(SettingsPrefs.getCoverImagePath(this));
			if (ff != null && ff.exists()) {
				isCachedSplash = true;
				LoadingCountDownTimer timer = new LoadingCountDownTimer(this,
						600, 100);
				timer.start();
			}
		}
		imageContainer = (RelativeLayout) findViewById(R.id.rl_img);

        syncChannels();
        delayStartMainActivity();
    }

    private void syncChannels() {
        Intent service = new Intent();
        service.setClass(this, UploadChannelService.class);
        service.putExtra("type", 17);
        this.startService(service);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consuming the back key keeps the user on this screen until the timer task runs.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

@Override
    protected void onResume() {
    MobclickAgent.onResume(this);
            super.onResume();
        }
        
    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
    MobclickAgent.onPause(this);
            super.onPause();
        }
	
}
