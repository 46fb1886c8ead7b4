/*
 * A host view for a news item with a single side picture; it delegates all measuring and drawing
 * to a NewsElementDelegate.
 */
package com.dralelin.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dralelin.dralelin_element_library.canvas.UIElementView;

/**
 * @类描述: 带一张左侧图片的item视图
 */
public class NewsElementView extends UIElementView {

    public NewsElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The delegate is built with this view as its host, then installed with setUIElement.
        NewsElementDelegate delegate = new NewsElementDelegate(this);
        setUIElement(delegate);
    }


}
