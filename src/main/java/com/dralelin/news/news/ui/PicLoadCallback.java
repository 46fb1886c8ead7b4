/*
 * Image load callback for the picture browser: the progress bar is hidden on both success and
 * failure, and only success refreshes the photo view.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.dralelin.news.common.util.ImageLoadListener;

import uk.co.senab.photoview.IPhotoView;

class PicLoadCallback implements ImageLoadListener {
    private final NewsPicBrowserActivity$ImageAdapter adapter;
    private final ProgressBar progressBar;
    private final IPhotoView photoView;

    PicLoadCallback(NewsPicBrowserActivity$ImageAdapter adapter, ProgressBar progressBar, IPhotoView photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
        // photoView may be null, in which case only the progress bar changes.
        if (photoView != null) {
            photoView.update();
        }
    }

    /**
     * Progress values are ignored; the bar changes only when loading ends.
     */
    @Override
    public void onProgress(int current, int max) {
    }

    @Override
    public void onFailure() {
        progressBar.setVisibility(View.GONE);
    }
}
