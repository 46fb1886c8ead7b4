package com.dralelin.news.news.ui;

import android.view.View;

import uk.co.senab.photoview.l;

/**
 * Any tap on the photo closes the browser activity, whatever the tap coordinates.
 */
class PhotoViewTapListener implements l {
    private final NewsPicBrowserActivity$ImageAdapter adapter;

    PhotoViewTapListener(NewsPicBrowserActivity$ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float v, float v2) {
        adapter.activity.finish();
    }
}
