package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dralelin.news.R;

public class CircleView extends View {
	private Paint paint = new Paint();
	private int fillColor;
	private int circleSize;

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet set) {
		super(context, set);
		circleSize = (int) context.getResources().getDimension(R.dimen.circle_size);
	}

	public void setColorFromString(String color) {
		if (!TextUtils.isEmpty(color)) {
			// A "0x" prefix is rewritten to "#" for Color.parseColor, e.g. "0xFF3366" becomes
			// "#FF3366"; other unparseable text throws IllegalArgumentException.
			fillColor = Color.parseColor(color
					.substring(0, 2).equalsIgnoreCase("0x") ? "#"
					+ color.substring(2, color.length()) : color);
		} else {
			// Null or empty input falls back to opaque yellow.
			fillColor = 0xffffff00;
		}

		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		// circleSize is set only by the two-argument constructor; with the one-argument
		// constructor the radius is 0.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleSize / 2, paint);
	}

}
