/*
 * Passes each counted subject id to the fragment's handler as a message with code 4, so the count
 * is handled on the fragment's message path.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.activity.media.CountCallback;

class UploadMainStatusCallback implements CountCallback {

    final UploadMainFragment fragment;

    UploadMainStatusCallback(UploadMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCount(int subjectId) {
        fragment.postToHandler(4, subjectId, 0, null);
    }
}
