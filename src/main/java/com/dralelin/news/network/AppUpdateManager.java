/*
 * Coordinates app-update work through one shared instance and reports every result to the caller's
 * ResultCallback as an integer code plus a payload. checkAppUpdate sends a GET whose reply
 * UpdateCheckResponseHandler handles. downloadApk prepares a target path on external storage and
 * starts a FileDownloader, whose progress comes back through UpdateDownloadListener. fetchDeviceId
 * reads a cached id on a new DeviceIdThread. The constructor starts a HandlerThread and stores it
 * in a static field.
 */
package com.dralelin.news.network;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;

import com.b.a.a.u;
import com.dralelin.news.R;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.RequestHelper;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.http.DownloadTask;
import com.dralelin.news.http.FileDownloader;

import java.io.File;

public class AppUpdateManager {

    /**
     * Package-private, so code outside this package reaches the instance only through getInstance.
     */
    AppUpdateManager() {

        responseThread = new HandlerThread("response_handler_thread");
        responseThread.start();
    }

    public static AppUpdateManager getInstance() {
        return AppUpdateManagerHolder.instance;
    }

    public void fetchDeviceId(final Activity act,
                              final ResultCallback resultCallback) {
        new DeviceIdThread(this, act, resultCallback).start();
    }

    /**
     * Each downloadApk call replaces this with the task of the newest download.
     */
    public DownloadTask downloadTask;

    public void downloadApk(Context context,
                            u params,
                            ResultCallback resultCallback,
                            String urlApkAddress, String fileName) {
        String fileNameXTemp = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + context.getString(R.string.update_app_path)
                + "/"
                + fileName;

        File file = new File(fileNameXTemp);
        // An existing file is deleted only when SettingsPrefs reports no download in progress, so
        // the file of a running download is left in place.
        boolean isDownloading = SettingsPrefs.isDownloading(context);
        if (file.exists() && !isDownloading) {
            file.delete();
        }
        File dirFile = file.getParentFile();
        // Creates the update directory when it is missing; the result of mkdirs is not checked.
        dirFile.mkdirs();
        // Code 6 is reported before the download starts, with an empty placeholder payload.
        resultCallback.onResult(6, new Object());
        downloadTask = new FileDownloader().download(urlApkAddress,
                fileNameXTemp, true, new UpdateDownloadListener(this, resultCallback));
    }

    /**
     * Static, yet assigned by the instance constructor, so each new AppUpdateManager starts and
     * stores another thread.
     */
    private static HandlerThread responseThread = null;

    public void checkAppUpdate(Context context, u params, ResultCallback callback) {
        // buildUrl takes resource ids; here the single check_app_news string forms the endpoint.
        String urlUpdate = NetworkUtils2.buildUrl(new int[]{R.string.check_app_news});
        RequestHelper.get(context, urlUpdate, params, new UpdateCheckResponseHandler(this, callback));
    }


}
