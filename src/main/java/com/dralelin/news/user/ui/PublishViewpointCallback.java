/*
 * Implements ActivityMarker for the publish viewpoint activity, storing that activity and adding
 * no methods.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

class PublishViewpointCallback implements ActivityMarker {
		final PublishViewpointActivity activity;
		
		PublishViewpointCallback(PublishViewpointActivity activity) {
			this.activity=activity;
		}
		
    }
