/*
 * Describes a drawable piece that follows the View protocol without being a View. A parent calls
 * measure with specs, reads the measured size, calls layout with bounds and then draw on the
 * host's canvas. UIElementView and UIElementGroup make these calls, and setView ties the element
 * to the host it draws on.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.graphics.Canvas;
import android.view.ViewGroup;

/**
 * A piece of a row drawn on its host view's canvas: measured, laid out and drawn like a View.
 */
public interface Element {

    void draw(Canvas canvas);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void layout(int left, int top, int right, int bottom);

    int getMeasuredWidth();

    int getMeasuredHeight();

    int getWidth();

    /**
     * Attaches the element to a host (null detaches); true when the host changed.
     */
    boolean setView(UIElementHost host);

    /**
     * The android:id given in the element layout, 0 if none.
     */
    int getResourceId();

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    int getVisibility();

    void onReset();
}
