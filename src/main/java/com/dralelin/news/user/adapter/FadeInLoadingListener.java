/*
 * Fades in each loaded image only the first time its URI is displayed, and remembers every shown
 * URI in a shared synchronized list.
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

class FadeInLoadingListener extends SimpleImageLoadingListener {
    /**
     * Static, so it is shared by every listener instance; contains scans the linked list one entry
     * at a time.
     */
    static final List displayedUris = Collections.synchronizedList(new LinkedList());

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A load without a bitmap is skipped, so its URI is not recorded and can still fade in
        // later.
        if (loadedImage != null) {
            ImageView imageView = (ImageView)view;
            boolean firstDisplay = !displayedUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }
}
