/*
 * Universal Image Loader listener for one page of the picture browser.
 */
package com.dralelin.news.news.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dralelin.news.R;

import uk.co.senab.photoview.IPhotoView;

class PicImageLoadingListener extends SimpleImageLoadingListener {
    private final NewsPicBrowserActivity$ImageAdapter adapter;
    private final IPhotoView photoView;

    PicImageLoadingListener(NewsPicBrowserActivity$ImageAdapter adapter,
                            IPhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // super runs first; update() then makes the photo view refit to the newly loaded bitmap,
        // and the adapter's mCircleView is hidden.
        super.onLoadingComplete(imageUri, view, loadedImage);
        photoView.update();
        adapter.mCircleView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // When loading starts, a default placeholder is put on the adapter's mImageView rather
        // than on the view argument.
        super.onLoadingStarted(imageUri, view);
        adapter.mImageView.setImageResource(R.drawable.default_img_top_news);
    }
}
