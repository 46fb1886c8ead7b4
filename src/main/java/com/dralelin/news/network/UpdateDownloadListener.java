/*
 * Translates FileDownloader callbacks for an APK download into ResultCallback codes. Progress
 * gives code 5 with a whole-number percentage, the finished File gives code 7 and a failure gives
 * code 8 with null.
 */
package com.dralelin.news.network;

import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.http.DownloadCallback;

import java.io.File;

class UpdateDownloadListener extends DownloadCallback {
    final AppUpdateManager owner;
    final ResultCallback callback;

    UpdateDownloadListener(AppUpdateManager owner, ResultCallback resultCallback) {
        this.owner = owner;
        this.callback = resultCallback;
    }

    @Override
    public void onLoading(long max, long progress) {
        System.out.println("下载进度：" + progress + "/" + max);
        // The ratio is computed in double and truncated, so 512 of 2048 gives 25. With max 0 the
        // cast yields 0 for zero progress and Integer.MAX_VALUE otherwise.
        callback.onResult(5, (int) ((progress / (double) max) * 100));
    }

    public void onDownloaded(File file) {
        callback.onResult(7, file);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to File, so any other payload type throws ClassCastException here.
        onDownloaded((File) o);
    }

    @Override
    public void onFailure(Throwable t, int statusCode, String strMsg) {
        callback.onResult(8, null);
    }


}
