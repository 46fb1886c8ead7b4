/*
 * Fades an image in over 500 ms the first time each URI finishes loading with a bitmap; later
 * loads of the same URI, in any view, show without animation.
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

class FadeInImageListener extends SimpleImageLoadingListener {

    /**
     * Static and synchronized, so one record of faded URIs is shared by every listener instance
     * and every load callback.
     */
    static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // A null bitmap leaves the URI unrecorded, so a later successful load still fades.
        if (loadedBitmap != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }
}
