/*
 * Draws one Drawable stretched over the element's area inside its padding. The drawable comes from
 * android:src at construction or from the setters, which all go through setImageDrawable.
 * onMeasure resolves the drawable's intrinsic size plus padding against the spec and the layout
 * params, and onDraw sets the bounds again on every draw.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Element showing a drawable (android:src) scaled to its bounds.
 */
public class ImageElement extends CanvasElement {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private Drawable drawable;

    public ImageElement(UIElementHost host) {
        this(host, null);
    }

    public ImageElement(UIElementHost host, AttributeSet attrs) {
        super(host, attrs);
        if (attrs != null) {
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0) {
                drawable = getViewResources().getDrawable(src);
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setImageDrawable(Drawable drawable) {
        // Re-setting the same object costs no relayout. A new drawable may have another intrinsic
        // size, so layout is requested before the redraw; while detached, neither is requested and
        // the next measure picks the drawable up.
        if (this.drawable == drawable) {
            return;
        }
        this.drawable = drawable;
        if (hasView()) {
            requestLayoutView();
            invalidateView();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap, or resource id 0 in setImageResource, clears the image by the same path.
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getViewResources(), bitmap));
    }

    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getViewResources().getDrawable(resId));
    }

    /**
     * A fixed layout size (0 or more) wins over any spec, and EXACTLY or MATCH_PARENT takes the
     * spec size. AT_MOST caps the wanted size, and UNSPECIFIED gives it unchanged. Example: wanted
     * 116 gives 80 under AT_MOST 80, 200 under EXACTLY 200, and 50 with a layout width of 50
     * whatever the spec.
     */
    private static int resolve(int spec, int desired, int lpSize) {
        if (lpSize >= 0) {
            return lpSize;
        }
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        if (mode == View.MeasureSpec.EXACTLY || lpSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(desired, size);
        }
        return desired;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Intrinsic sizes below zero count as 0, so the wanted size is then just the padding. A
        // 100 x 60 drawable with 8 px padding on each side wants 116 x 76.
        int w = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
        int h = drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
        ViewGroup.LayoutParams lp = getLayoutParams();
        int lpWidth = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
        int lpHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        setMeasuredDimension(resolve(widthMeasureSpec, w + getPaddingLeft() + getPaddingRight(), lpWidth),
                resolve(heightMeasureSpec, h + getPaddingTop() + getPaddingBottom(), lpHeight));
    }

    @Override
    protected void onLayout(int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        // The bounds fill the padded area exactly, so the drawable's aspect ratio is not kept.
        drawable.setBounds(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawable.draw(canvas);
    }
}
