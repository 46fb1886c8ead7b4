/*
 * AsyncTask that works off the main thread and reports back on it. doInBackground hands off to
 * saveGif, which copies the GifLoader cache file for the source path to a new .gif in the image
 * directory, named by System.currentTimeMillis(). The resulting path, or null, goes to
 * onPostExecute, which shows the toast and then calls the listener.
 */
package com.dralelin.news.common.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * Copies a cached GIF into the image directory in the background, then shows a toast with the
 * saved path and tells the listener whether it was saved.
 */
final class SaveGifTask extends AsyncTask<Void, Void, String> {
    final String sourcePath;
    final ResultCallback listener;

    SaveGifTask(String sourcePath, ResultCallback listener) {
        this.sourcePath = sourcePath;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Returns null when the cache file is missing or the copy throws IOException; otherwise it
     * returns the absolute path of the copy.
     */
    protected String saveGif(Void... params) {
        String targetFilePath = null;
        File cachedImageFile = GifLoader.getCacheFile(sourcePath);
        if (cachedImageFile.exists()) {
            Environment.getExternalStorageDirectory();
            File bitmapFileDir = new File(StoragePaths.imageDir);
            if (!bitmapFileDir.exists()) {
                bitmapFileDir.mkdirs();
            }
            try {
                File targetFile = new File(bitmapFileDir.getPath() + "/" + System.currentTimeMillis() + ".gif");
                NetworkUtils2.copyFile(NewsApplication.getInstance(), cachedImageFile, targetFile);
                targetFilePath = targetFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFilePath;
    }

    /**
     * The toast with the hook drawable appears only for a non-empty path. A failed save shows
     * nothing here.
     */
    protected void showSaveResult(String path) {
        if (!TextUtils.isEmpty(path)) {
            String message = "成功保存在 " + path;
            ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.hook, message);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return saveGif(params);
    }

    @Override
    protected void onPostExecute(String path) {
        showSaveResult(path);
        // listener must not be null. It receives true exactly when a non-empty path came back.
        listener.onResult(!TextUtils.isEmpty(path));
    }
}
