/*
 * Supplies MaskedImage with a mask: a view-sized ARGB_8888 bitmap holding an opaque black
 * antialiased oval that fills the bounds, which is a circle when the view is square.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		super(context);
	}
	
	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// The view must already have a non-zero width and height, since Bitmap.createBitmap
		// rejects zero sizes.
		Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff000000;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(color);

		float width = (float) getWidth();
		float height = (float) getHeight();

		RectF oval = new RectF(0F, 0F, width, height);
		canvas.drawOval(oval, paint);

		return output;
	}

}
