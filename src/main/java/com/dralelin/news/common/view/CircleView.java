/*
 * Draws a filled circle of fixed diameter centred in the view. The circle is painted with a colour
 * parsed from a string or, once a remote image has loaded through the Universal Image Loader
 * singleton, with that bitmap through a shader. A loaded, unrecycled image takes priority over the
 * colour.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dralelin.news.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CircleView extends View {
	private Paint paint = new Paint();
	private int fillColor;
	/**
	 * This is the diameter in pixels, read from the circle_size dimension only by the two-argument
	 * constructor. With the one-argument constructor it stays 0, and the circle has no size.
	 */
	private int circleSize;
	private Bitmap image;

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet set) {
		super(context, set);
		circleSize = (int) context.getResources().getDimension(R.dimen.circle_size);
	}

	public void setColorFromString(String color) {
		if (!TextUtils.isEmpty(color)) {
			// A leading "0x" is swapped for "#" so that Color.parseColor accepts it; for example,
			// "0xFF336699" becomes "#FF336699".
			fillColor = Color.parseColor(color
					.substring(0, 2).equalsIgnoreCase("0x") ? "#"
					+ color.substring(2, color.length()) : color);
		} else {
			fillColor = 0xffffff00;
		}

		paint = new Paint();
	}

	// The forms in which other classes call the members above.

	/**
	 * Same as setColorFromString, and redraws.
	 */
	public void setLabel(String color) {
		setColorFromString(color);
		invalidate();
	}

	/**
	 * Fills the circle with the picture at url (loaded through the image loader) instead of the
	 * colour.
	 */
	public void setImageUrl(String url) {
		// The bitmap arrives later in the listener, which stores it and redraws; until then the
		// colour is drawn.
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				image = loadedImage;
				invalidate();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null && !image.isRecycled() && circleSize > 0) {
			// the picture scaled over the circle's square
			BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			// Scaling by the shorter side makes that side equal circleSize. For example,
			// circleSize 100 and a 200x400 bitmap give scale 0.5, so the bitmap becomes 100x200.
			float scale = (float) circleSize / Math.min(image.getWidth(), image.getHeight());
			matrix.setScale(scale, scale);
			// The bitmap's top-left corner is placed at the corner of the centred circleSize
			// square, so a non-square image shows its top or left part.
			matrix.postTranslate(getWidth() / 2 - circleSize / 2, getHeight() / 2 - circleSize / 2);
			shader.setLocalMatrix(matrix);
			Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			imagePaint.setShader(shader);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleSize / 2, imagePaint);
			return;
		}
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleSize / 2, paint);
	}

}
