/*
 * A single tap anywhere on the photo closes the picture browser by finishing the adapter's
 * activity; the tap coordinates are ignored.
 */
package com.dralelin.news.news.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    private final NewsPicBrowserActivity$ImageAdapter adapter;

    PhotoViewTapListener(NewsPicBrowserActivity$ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float v, float v2) {
        adapter.activity.finish();
    }
}
