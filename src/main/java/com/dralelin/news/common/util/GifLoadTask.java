/*
 * Downloads a GIF on a background thread and shows it in an ImageView on the UI thread, reporting
 * the outcome to an optional listener. AsyncTask runs doInBackground, which goes through loadFile
 * to GifLoader.downloadImage. It then hands the resulting file to onPostExecute, which calls
 * showGif.
 */
package com.dralelin.news.common.util;

import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

final class GifLoadTask extends AsyncTask<Void, Void, File> {
    final String url;
    final ImageLoadListener listener;
    final ImageView imageView;

    GifLoadTask(String url, ImageLoadListener listener, ImageView imageView) {
        this.url = url;
        this.listener = listener;
        this.imageView = imageView;
    }

    protected File loadFile(Void... v) {
        return GifLoader.downloadImage(url, listener);
    }


    /**
     * A null file, or a file that GifDrawable fails to open, leads to onFailure; onSuccess is
     * called only after the drawable has been set.
     */
    protected void showGif(File result) {
        if (result == null) {
            if (listener != null) {
                listener.onFailure();
            }
        } else {
            try {
                imageView.setImageDrawable(new GifDrawable(result));
                if (listener != null) {
                    listener.onSuccess();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }
    }

    @Override
    protected File doInBackground(Void[] params) {
        return loadFile(params);
    }

    @Override
    protected void onPostExecute(File file) {
        showGif(file);
    }
}
