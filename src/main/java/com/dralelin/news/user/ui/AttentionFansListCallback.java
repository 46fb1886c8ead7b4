/*
 * Implements ActivityMarker with no methods of its own, only keeping the follow and fans list
 * activity.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

class AttentionFansListCallback implements ActivityMarker {
    final AttentionFansListActivity activity;

    AttentionFansListCallback(AttentionFansListActivity activity) {
        this.activity = activity;
    }
}
