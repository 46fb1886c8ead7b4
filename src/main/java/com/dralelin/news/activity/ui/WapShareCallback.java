/*
 * Turns share results into activity messages, 113 for success and 114 for failure, and in every
 * callback renames the given path with FileUtils.renameFileToDat.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.common.util.FileUtils;

class WapShareCallback implements MessageCallback {

    final WapActivity activity;

    WapShareCallback(WapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String path) {
        activity.postMessage(113, 0, 0, null);
        FileUtils.renameFileToDat(path);
    }

    @Override
    public void onFailure(String path) {
        activity.postMessage(114, 0, 0, null);
        FileUtils.renameFileToDat(path);
    }

    @Override
    public void onMessage(String info) {
        // No message is posted here; only the rename runs.
        FileUtils.renameFileToDat(info);
    }
}
