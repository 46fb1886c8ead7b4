/*
 * Callback that receives loaded activity info, possibly null, with its id.
 */
package com.dralelin.news.activity.media;

import com.dralelin.news.common.model.ActivityInfo;

public interface ActivityCallback {
	void onResult(ActivityInfo activityInfo, String activityId);
}
