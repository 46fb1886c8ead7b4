/*
 * Fades each image URI in on its first successful load in the process and shows it plainly after
 * that, by checking and then recording the URI in one shared list. DynamicAdapter hands a single
 * instance to every row's image load.
 */
package com.dralelin.news.user.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载listener，图片首次加载完成时有渐现效果
 */
class DynamicFadeInImageListener extends SimpleImageLoadingListener {

    /**
     * Shared by all instances and threads. URLs are never removed, so each one fades in only once
     * per process.
     */
    static final List loadedUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Failed loads are neither faded nor recorded, so the next successful load still fades in.
        if (loadedImage != null) {
            // The cast requires the load's target view to be an ImageView.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
