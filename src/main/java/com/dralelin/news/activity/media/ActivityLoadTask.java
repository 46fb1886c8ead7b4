/*
 * Runs on a worker thread to load the activity index and cache the result for the whole app. It
 * calls ActivityIndex.fetchIndex, downloads the share image when there is one, and stores the
 * ActivityInfo on the application. If a callback is set, it then posts a ResultCallbackTask to the
 * main looper.
 */
package com.dralelin.news.activity.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.FileUtils;

final class ActivityLoadTask implements Runnable {
	final ActivityCallback callback;

	ActivityLoadTask(ActivityCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		GenericResult result = ActivityIndex.fetchIndex();
		ActivityInfo activityInfo = result == null ? null : (ActivityInfo)result.getData();
		if(activityInfo != null) {
			String image = activityInfo.getShareImage();
			if(!TextUtils.isEmpty(image)) {
				String imageUrl = NewsApplication.getInstance().getString(R.string.activity_image_url) + image;
				// The image is saved under its name's hashCode plus ".DAT"; a negative hash gives
				// a name such as "-42.DAT".
				FileUtils.downloadFile(StoragePaths.imageDir, imageUrl, image.hashCode()+".DAT");
			}
		}
		// This also stores null on failure, so the next getCachedActivity call starts another
		// load.
		NewsApplication.getInstance().setThemeConfig(activityInfo);
		if(this.callback != null) {
			// runs on a worker thread, so the result goes back to the main thread
			new Handler(Looper.getMainLooper()).post(new ResultCallbackTask(this, activityInfo));
		}
	}
}
