/*
 * A host view for a news item with a large picture; it delegates all measuring and drawing to a
 * BigPictureElement.
 */
package com.dralelin.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dralelin.dralelin_element_library.canvas.UIElementView;

/**
 * @类描述:  带有大图片的item视图
 */

public class NewsElementViewBigPicture extends UIElementView {

    public NewsElementViewBigPicture(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public NewsElementViewBigPicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The element is built with this view as its host, then installed with setUIElement.
        BigPictureElement delegate = new BigPictureElement(this);
        setUIElement(delegate);
    }


}
