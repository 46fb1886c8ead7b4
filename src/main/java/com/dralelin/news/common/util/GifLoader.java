/*
 * Shows GIFs in an ImageView from either a local file or a URL, and keeps downloaded GIFs in a
 * disk cache. For a URL, loadImage hands off to GifLoadTask. downloadImage does the blocking
 * download: it first checks the cache file named by the encoded URL, then streams the HTTP body to
 * that file and reports progress through postProgress and the shared handler. getCacheFile derives
 * the same file name, so other code can find a cached GIF without downloading it.
 */
package com.dralelin.news.common.util;

import android.os.Handler;
import android.widget.ImageView;

import com.dralelin.news.common.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads GIFs through GifDrawable and caches them in imageDir under the encoded URL.
 */
public class GifLoader {

    /**
     * One handler shared by all downloads; every progress update from postProgress is queued on it
     * instead of calling the listener directly.
     */
    private static Handler handler = new ProgressHandler();

    /**
     * Must derive the name exactly as downloadImage does, since SaveGifTask looks up downloaded
     * GIFs here. It does not touch the disk, so the file may be absent.
     */
    public static File getCacheFile(String url) {
        File cacheFile;
        String fileName;
        // The same URL always maps to the same file name, which is what makes the cache lookup in
        // downloadImage work.
        fileName = PasswordEncoder.encode(url);
        cacheFile = new File(StoragePaths.imageDir, fileName);
        return cacheFile;
    }

    /**
     * Called from inside the download loop once per buffer read, so a 10 KB GIF read in 1024-byte
     * chunks posts about ten messages.
     */
    private final static void postProgress(int progress, int maxProgress, ImageLoadListener listener) {
        // Sends code 12 with progress and total as arg1 and arg2. ProgressHandler has to handle
        // the same code. The total is -1 when the server sends no length.
        handler.obtainMessage(12, progress, maxProgress, listener).sendToTarget();
    }

    // Loads a GIF either from a remote URL or from a local file path
    public static void loadImage(String url, final ImageView imageView, final ImageLoadListener listener) {
        boolean bLoadResult = false;
        boolean isLoadUrl = true;
        // Strings that parse as a URL load asynchronously through GifLoadTask. Anything else, such
        // as "/sdcard/a.gif", is read as a local path, and the listener is called synchronously.
        try {
            // The URL object is only built to test the string; it is not used afterwards.
            new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            isLoadUrl = false;
        }
        if (isLoadUrl) {
            // The task receives both the listener and the view, so for URLs the success or failure
            // callback comes from the task and not from this method.
            GifLoadTask loadGifTask = new GifLoadTask(url, listener, imageView);
            loadGifTask.execute();
        } else {
            try {
                File file = new File(url);
                // A missing path or a directory reports onFailure without throwing.
                if (file.exists() && file.isFile()) {
                    // Decodes the file straight into a GifDrawable. A file that is not a valid GIF
                    // throws, which the catch turns into onFailure.
                    imageView.setImageDrawable(new GifDrawable(file));
                    bLoadResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                bLoadResult = false;
            }
            // With a null listener the result is applied to the view but not reported.
            if (listener != null) {
                if (bLoadResult) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Blocks the calling thread. Returns the cache file when it already exists or downloads fully,
     * and null otherwise. An existing file counts as complete without a size check.
     */
    static File downloadImage(String imgUrl, final ImageLoadListener listener) {
        File cacheFile = null;
        boolean isSuccess = false;
        String fileName = PasswordEncoder.encode(imgUrl);
        File dir = new File(StoragePaths.imageDir);
        // Creates the cache folder on demand so the FileOutputStream below can create the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file;
        file = new File(StoragePaths.imageDir, fileName);
        cacheFile = file;
        if (file.exists()) {
            isSuccess = true;
        } else {
            try {
                URL url = new URL(imgUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // Only the connect phase has a 5000 ms limit; reads use the connection's default
                // timeout.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                // With gzip this is the compressed length, while progress counts decompressed
                // bytes, so progress can exceed the total.
                int totalProgress = httpURLConnection.getContentLength();
                // getResponseCode sends the request. Any status other than 200, including
                // redirects that the connection does not follow, results in null.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = httpURLConnection.getInputStream();
                    FileOutputStream fos = new FileOutputStream(cacheFile);
                    // Decompresses so the cache holds plain GIF bytes.
                    if ("gzip".equals(httpURLConnection.getContentEncoding())) {
                        is = new GZIPInputStream(is);
                    }
                    byte[] buffer = new byte[1024];
                    int len;
                    int curProgress = 0;
                    // Each chunk is written before its progress is posted, so the reported count
                    // never exceeds what is already on disk.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        // The len check always holds inside the loop; progress is only counted and
                        // posted when a listener is present.
                        if (len != -1 && listener != null) {
                            curProgress += len;
                            postProgress(curProgress, totalProgress, listener);
                        }
                    }
                    is.close();
                    fos.close();
                    // Success is set only after both streams close without throwing, so an
                    // exception mid-stream takes the catch path and deletes the file.
                    isSuccess = true;
                } else {
                    // A non-200 response leaves no file, because the output stream is never
                    // opened.
                    isSuccess = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
                // Deletes the partial file so a later call does not treat it as a cached hit.
                if (cacheFile != null && cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }

        if (isSuccess) {
            return cacheFile;
        } else {
            return null;
        }
    }
}
