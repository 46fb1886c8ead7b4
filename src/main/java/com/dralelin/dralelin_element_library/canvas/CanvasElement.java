/*
 * Gives a base for elements that a UIElementHost measures, lays out and draws on its own canvas
 * instead of adding them as child Views. The constructor reads padding, id and visibility from XML
 * attributes through the host's context, so it needs a non-null host. The host calls measure, then
 * layout, then draw: layout stores the bounds that draw later clips and translates to, so
 * subclasses draw from 0,0. Padding and layout param changes, and invalidation, are passed on to
 * the host view.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dralelin.news.R;

/**
 * Element drawn onto its UIElementHost's canvas instead of being a View. It keeps its own bounds,
 * padding, id and visibility, read from the same XML attributes a View uses.
 */
public abstract class CanvasElement
        implements Element {

    /**
     * Current host; replacing it through setView runs onDetached on the old host and onAttached on
     * the new one.
     */
    protected UIElementHost view;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Bounds from the last layout call, in host coordinates; draw, invalidateView, getWidth and
     * getHeight all read it, and it stays empty until layout runs.
     */
    private Rect contentRect;
    /**
     * Holds the four padding values, not a drawable area; this class only stores and returns them,
     * so subclasses must apply them in onMeasure, onLayout or onDraw.
     */
    private Rect paddingRect;
    /**
     * Stays 0 when the XML has no android:id attribute.
     */
    private int resourceId;
    private int measuredWidth;
    private int measuredHeight;
    private int visibility;

    public CanvasElement(UIElementHost view, AttributeSet attrs) {
        this.contentRect = new Rect();
        this.paddingRect = new Rect();
        this.visibility = View.VISIBLE;
        // The host must be set before obtainStyledAttributes, because getViewContext reads it.
        this.setView(view);
        TypedArray ta = this.getViewContext().obtainStyledAttributes(attrs, R.styleable.UIElement, 0, 0);
        for (int i = 0, N = ta.getIndexCount(); i < N; ++i) {
            final int attr = ta.getIndex(i);
            if (attr == R.styleable.UIElement_android_padding) {
                int value = ta.getDimensionPixelSize(attr, 0);
                this.paddingRect.set(value, value, value, value);
            } else if (attr == R.styleable.UIElement_android_paddingLeft) {
                this.paddingRect.left = ta.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.UIElement_android_paddingTop) {
                this.paddingRect.top = ta.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.UIElement_android_paddingRight) {
                this.paddingRect.right = ta.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.UIElement_android_paddingBottom) {
                this.paddingRect.bottom = ta.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.UIElement_android_id) {
                this.resourceId = ta.getResourceId(attr, -1);
            } else if (attr == R.styleable.UIElement_android_visibility) {
                // Maps the attribute's index 0, 1 or 2 to VISIBLE, INVISIBLE or GONE; for example,
                // a value of 2 gives View.GONE, and any value outside 0 to 2 throws
                // ArrayIndexOutOfBoundsException.
                this.visibility = new int[]{View.VISIBLE, View.INVISIBLE, View.GONE}[ta.getInt(attr, 0)];
            }
        }
        // Hands the TypedArray back to the framework; it must not be read after this.
        ta.recycle();
    }

    protected void onAttached() {
    }

    protected void onDetached() {
    }

    protected abstract void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    protected abstract void onLayout(int left, int top, int right, int bottom);

    protected abstract void onDraw(Canvas canvas);

    @Override
    public final void draw(Canvas canvas) {
        // Remembering the save count lets restoreToCount undo both the save here and any saves
        // onDraw leaves unbalanced.
        int count = canvas.getSaveCount();
        canvas.save();
        canvas.clipRect(this.contentRect);
        // After layout(10, 20, 110, 70), onDraw drawing at 0,0 lands at 10,20 on the host, clipped
        // to 100 by 50.
        canvas.translate(this.contentRect.left, this.contentRect.top);
        this.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    protected void setMeasuredDimension(int width, int height) {
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    @Override
    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    @Override
    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    @Override
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // onMeasure must call setMeasuredDimension; if it doesn't, the previous values stay, which
        // are 0 at first.
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        // The bounds are stored before onLayout runs, so getWidth and getHeight already return the
        // new size inside onLayout.
        this.contentRect.left = left;
        this.contentRect.top = top;
        this.contentRect.right = right;
        this.contentRect.bottom = bottom;
        this.onLayout(left, top, right, bottom);
    }

    public boolean hasView() {
        return this.view != null;
    }

    @Override
    public boolean setView(UIElementHost view) {
        // Returns true only when the host reference actually changes; passing null detaches the
        // element without attaching it anywhere.
        boolean changed = false;
        if (this.view != view) {
            if (this.view != null) {
                this.onDetached();
            }
            this.view = view;
            if (this.view != null) {
                this.onAttached();
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public int getResourceId() {
        return this.resourceId;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Compares by reference, so setting the same params object again requests no layout.
        if (this.layoutParams != layoutParams) {
            this.layoutParams = layoutParams;
            this.requestLayoutView();
        }
    }

    public int getPaddingLeft() {
        return this.paddingRect.left;
    }

    public int getPaddingTop() {
        return this.paddingRect.top;
    }

    public int getPaddingRight() {
        return this.paddingRect.right;
    }

    public int getPaddingBottom() {
        return this.paddingRect.bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingRect.set(left, top, right, bottom);
        // Always requests a layout, even when the values are unchanged; like every forwarding
        // method below, it needs a host.
        this.requestLayoutView();
    }

    @Override
    public int getVisibility() {
        return this.visibility;
    }

    public int getContentRight() {
        return this.contentRect.right;
    }

    public int getContentBottom() {
        return this.contentRect.bottom;
    }

    @Override
    public int getWidth() {
        // Width from the last layout, not the measured width; it is 0 before the first layout.
        return this.contentRect.width();
    }

    public int getHeight() {
        return this.contentRect.height();
    }

    @Override
    public void onReset() {
    }

    public Context getViewContext() {
        return this.view.getContext();
    }

    public Resources getViewResources() {
        return this.view.getResources();
    }

    public void requestLayoutView() {
        this.view.requestLayout();
    }

    public void invalidateView() {
        // Invalidates only this element's area on the host, using the bounds from the last layout.
        this.view.invalidate(this.contentRect.left, this.contentRect.top, this.contentRect.right, this.contentRect.bottom);
    }
}
