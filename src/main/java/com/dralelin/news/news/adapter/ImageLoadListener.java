package com.dralelin.news.news.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ImageCollectionAdapter adapter;
    final uk.co.senab.photoview.IPhotoView attacher;

    ImageLoadListener(final ImageCollectionAdapter adapter, final uk.co.senab.photoview.IPhotoView attacher) {
        this.adapter = adapter;
        this.attacher = attacher;
    }

    /**
     * update() runs only after a completed load. Failed or cancelled loads use the base class's empty
     * handlers and skip it.
     */
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.attacher.update();
    }
}
