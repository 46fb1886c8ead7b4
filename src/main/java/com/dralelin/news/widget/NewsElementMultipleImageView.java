/*
 * A host view for a news item with three pictures; it delegates all measuring and drawing to a
 * MultipleImageElement.
 */
package com.dralelin.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dralelin.dralelin_element_library.canvas.UIElementView;

/**
 * @类描述:  带三张图片的item视图
 */
public class NewsElementMultipleImageView extends UIElementView{

    public NewsElementMultipleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsElementMultipleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The element is built with this view as its host, then installed with setUIElement.
        MultipleImageElement delegate = new MultipleImageElement(this);
        setUIElement(delegate);
    }
}
