/*
 * PhotoView subclass adding nothing but the code and XML constructors, so layouts can name it
 * directly.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable picture page of the picture pagers: a PhotoView.
 */
public class ZoomImageView extends PhotoView {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
