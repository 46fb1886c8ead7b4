/*
 * Wraps an ImageView so that a selector drawable is painted over the image across the whole view
 * and follows the view's drawable states. The constructor reads keepBackground from the layout,
 * clears the background and padding, and loads the selector. onSizeChanged records the view size,
 * drawableStateChanged pushes the current state into the selector, and onDraw paints the selector
 * after the image.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dralelin.news.R;
import com.dralelin.news.common.util.SettingsPrefs;

public class BaseImageView extends ImageView {
    /**
     * When this is false, or keepBackground is true, night mode replaces the selector with the
     * half_transparent drawable on every state change.
     */
    private boolean bgCanChange = true;
    private boolean keepBackground = false;
    private Rect bounds = new Rect();
    private Drawable selector;

    public BaseImageView(Context context) {
        this(context, null, -1);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseImageView);
        // Index 0 of R.styleable.BaseImageView is read as keepBackground.
        keepBackground = a.getBoolean(0, false);
        a.recycle();
        initBackground();
    }

    private void initBackground() {
        setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, 0, 0, 0);
        selector = getResources().getDrawable(R.drawable.image_view_selector);
        // The callback lets the selector ask this view to redraw.
        selector.setCallback(this);
    }

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (!bgCanChange || keepBackground) {
			if(SettingsPrefs.isNightMode(getContext())){
				selector =getResources().getDrawable(R.drawable.half_transparent);
				selector.setState(getDrawableState());
			}else{
				if (selector.isStateful()) {
					selector.setState(getDrawableState());
				}
			}
		}else{
			if (selector.isStateful()) {
				selector.setState(getDrawableState());
			}
		}
		invalidate();
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
		// The bounds stay empty until onSizeChanged runs, so before the first layout the selector
		// covers no area.
		selector.setBounds(bounds);
		selector.draw(canvas);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	bounds.set(0, 0, w, h);
    }
    
    public void setBgCanChange(boolean bgCanChange) {
		this.bgCanChange = bgCanChange;
	}
}
