/*
 * An ImageView base class that clips its image to a mask bitmap supplied by a subclass. onDraw
 * draws the drawable into an offscreen layer, then draws the mask with DST_IN, so image pixels
 * keep only as much alpha as the mask has at that spot. The mask is created once and reused until
 * it is recycled. Any exception during drawing is caught, and that frame is left partly drawn.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	
	public MaskedImage(Context context) {
		super(context);
	}
	
	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	
	abstract public Bitmap createMask();
	
	private Paint maskPaint;
	private Bitmap maskBitmap;
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		
		// With no drawable nothing is drawn, not even the base ImageView content.
		if (drawable == null) {
			return;
		}
		
		try {
			if (maskPaint == null) {
				maskPaint = new Paint();
				maskPaint.setFilterBitmap(false);
				maskPaint.setXfermode(xfermode);
			}
			
			// The separate layer makes DST_IN act only on the image just drawn, not on what lies
			// behind the view.
			int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			
			// The drawable is stretched to the view bounds, so the scale type is not applied.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			
			drawable.draw(canvas);
			
			// The mask is rebuilt only when it is missing or has been recycled.
			if (maskBitmap == null || maskBitmap.isRecycled()) {
				maskBitmap = createMask();
			}
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
			canvas.restoreToCount(sc);
		} catch (Exception e) {
			new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
		}
	}
}
