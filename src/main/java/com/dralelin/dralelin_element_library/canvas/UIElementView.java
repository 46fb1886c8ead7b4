/*
 * Hosts a single canvas element inside a normal View. The view's measure, layout and draw calls
 * are passed straight to the element, and the view's size is the element's measured size. The
 * element and its whole tree are attached to the view when set or when the view enters a window,
 * and detached when it leaves or is replaced.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that shows one canvas element: it measures, lays out and draws the element set with
 * setUIElement. The element is attached while the view is in a window.
 */
public class UIElementView extends View implements UIElementHost {

    private Element element;

    public UIElementView(Context context) {
        this(context, null, 0);
    }

    public UIElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUIElement(Element element) {
        // Setting the current element again changes nothing.
        if (this.element == element) {
            return;
        }
        // The old element is detached first so it stops calling back into this view.
        if (this.element != null) {
            swap(this.element, null);
        }
        this.element = element;
        if (element != null) {
            swap(element, this);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Groups need swapHost so that their children move too; a plain element only needs setView.
     */
    private static void swap(Element element, UIElementHost host) {
        if (element instanceof UIElementGroup) {
            ((UIElementGroup) element).swapHost(host);
        } else {
            element.setView(host);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (element != null) {
            swap(element, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (element != null) {
            // Detaching before super keeps the element from asking a view leaving the window for
            // layout or redraws.
            swap(element, null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (element == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        element.measure(widthMeasureSpec, heightMeasureSpec);
        // The view takes the element's size unchanged, so the element must honor the specs itself.
        setMeasuredDimension(element.getMeasuredWidth(), element.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (element != null) {
            // The element's bounds are in the view's own coordinates, starting at 0, 0.
            element.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (element != null && element.getVisibility() == View.VISIBLE) {
            element.draw(canvas);
        }
    }
}
