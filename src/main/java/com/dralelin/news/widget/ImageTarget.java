/*
 * A Picasso Target that keeps the Resources and the ImageElement it was built for. The element
 * classes create one for each image and pass it to Picasso.cancelRequest when their host is
 * removed.
 */
package com.dralelin.news.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dralelin.dralelin_element_library.canvas.ImageElement;

/**
 * @类描述: 图片加载的目标，持有资源和对应的图片元素
 */
public class ImageTarget implements Target {

    /**
     * Both fields are final, so a target stays tied to one element for its whole lifetime.
     */
    private final ImageElement imageView;
    private final Resources resources;

    public ImageTarget(Resources resources, ImageElement imageView) {
        this.resources = resources;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
