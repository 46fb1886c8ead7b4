/*
 * Runs on the main thread, passing the loaded ActivityInfo and its id to the callback. The id is
 * "" when the info is null.
 */
package com.dralelin.news.activity.media;

import com.dralelin.news.common.model.ActivityInfo;

class ResultCallbackTask implements Runnable {
	final ActivityInfo result;
	final ActivityLoadTask loader;

	ResultCallbackTask(ActivityLoadTask loader, ActivityInfo result) {
		this.loader = loader;
		this.result = result;
	}

	@Override
	public void run() {
		String activityId = this.result == null ? "" : this.result.getActivityId();
		this.loader.callback.onResult(this.result, activityId);
	}
}
