/*
 * Draws wrapped text on the host canvas. The paint gets a 14 sp black default, then the XML
 * attributes or setters. onMeasure builds a text Layout for the chosen width and sizes the element
 * from its lines; onLayout rebuilds the Layout only if the final width differs, and onDraw paints
 * it offset by the padding. Setters that change size clear the Layout and request layout, so a new
 * one is built before the next draw.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Element showing text (android:text, android:textSize, android:textColor, android:maxLines),
 * wrapped to its width and ended with an ellipsis past maxLines.
 */
public class TextElement extends CanvasElement {

    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.text, android.R.attr.maxLines};

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    /**
     * Integer.MAX_VALUE means no line limit and selects the plain StaticLayout in makeLayout.
     */
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Null before the first measure and after setText or setTextSize until measure or layout
     * rebuilds it; onDraw draws nothing while it is null.
     */
    private Layout layout;

    public TextElement(UIElementHost host) {
        this(host, null);
    }

    public TextElement(UIElementHost host, AttributeSet attrs) {
        super(host, attrs);
        float density = getViewResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(14 * density);
        paint.setColor(Color.BLACK);
        if (attrs != null) {
            // TEXT_ATTRS is sorted by attribute id (textSize < textColor < text < maxLines)
            TypedArray a = getViewContext().obtainStyledAttributes(attrs, TEXT_ATTRS);
            paint.setTextSize(a.getDimension(0, paint.getTextSize()));
            paint.setColor(a.getColor(1, Color.BLACK));
            CharSequence t = a.getText(2);
            if (t != null) {
                text = t;
            }
            maxLines = a.getInt(3, Integer.MAX_VALUE);
            a.recycle();
        }
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        layout = null;
        if (hasView()) {
            requestLayoutView();
            invalidateView();
        }
    }

    public void setTextColor(int color) {
        // A color change leaves the size as it was, so only a redraw is asked for.
        paint.setColor(color);
        if (hasView()) {
            invalidateView();
        }
    }

    public void setTextSize(float sizeSp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getViewResources().getDisplayMetrics()));
        layout = null;
        if (hasView()) {
            requestLayoutView();
        }
    }

    private Layout makeLayout(int width) {
        // Padding wider than the element would give a negative width, which is clamped to 0.
        width = Math.max(width, 0);
        if (maxLines != Integer.MAX_VALUE) {
            try {
                // With a line limit, the text wraps and is cut with an ending ellipsis at the same
                // width after maxLines lines.
                return MaxLinesStaticLayout.create(text, 0, text.length(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                        1f, 0f, false, TextUtils.TruncateAt.END, width, maxLines);
            } catch (RuntimeException e) {
                // the hidden constructor is missing on this platform: plain layout below
            }
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // The wanted width is the whole text on one line, rounded up, plus padding. For example,
        // 87.3 px of text with 10 px of padding on each side wants 108; under AT_MOST 100 the
        // width becomes 100 and the text wraps at 80.
        int desired = (int) Math.ceil(Layout.getDesiredWidth(text, paint)) + getPaddingLeft() + getPaddingRight();
        int width;
        // Only a fixed lp.width overrides the spec; MATCH_PARENT and WRAP_CONTENT both follow the
        // spec's mode.
        if (lp != null && lp.width >= 0) {
            width = lp.width;
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(desired, widthSize);
        } else {
            width = desired;
        }
        layout = makeLayout(width - getPaddingLeft() - getPaddingRight());
        int lines = Math.min(layout.getLineCount(), maxLines);
        int height = (lines > 0 ? layout.getLineTop(lines) : 0) + getPaddingTop() + getPaddingBottom();
        if (lp != null && lp.height >= 0) {
            height = lp.height;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        // The layout is rebuilt when the inner width of the final bounds differs from the measured
        // one, or when a setter cleared it.
        if (layout == null || layout.getWidth() != width) {
            layout = makeLayout(width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
    }
}
