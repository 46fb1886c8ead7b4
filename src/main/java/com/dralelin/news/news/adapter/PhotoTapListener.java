/*
 * Toggles the image viewer's bars on each tap, using the adapter's pagingEnabled flag as the
 * record of whether the bars are shown and writing it back after every switch.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

//轻拍图片
class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final ImageCollectionAdapter adapter;

    PhotoTapListener(final ImageCollectionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each tap flips pagingEnabled, so taps alternate between hideBars and showBars.
     */
    public void onViewTap(View view, float x, float y) {
        if (this.adapter.pagingEnabled) {
            this.adapter.activity.hideBars();
            this.adapter.pagingEnabled = false;
        } else {
            this.adapter.activity.showBars();
            this.adapter.pagingEnabled = true;
        }
    }
}
