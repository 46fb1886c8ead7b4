/*
 * Passes each counted subject id to the activity as a UI message with code 3, so the count is
 * handled through the activity's message path.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.activity.media.CountCallback;

class UploadInfoStatusCallback implements CountCallback {

    final UploadInfoActivity activity;

    UploadInfoStatusCallback(UploadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int subjectId) {
        activity.sendUiMessage(3, subjectId, 0, null);
    }
}
