/*
 * A circular progress indicator drawn entirely in onDraw: a ring, a translucent inner fill, a
 * progress arc and centered text. A progress of -1 switches the text from a percentage to the
 * message given by setTextMsg. Sizes given in dp go through dpToPx. Color setters that take an id
 * resolve it through resources, while the setSim setters take color values directly. Only
 * setProgress calls invalidate, so other changes appear on the next redraw.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class LoadingCircleView extends View {

	private final Paint paint;
	private final Context context;
	private Resources resources;

	private int max = 100;
	private int progress = 0;
	private int ringColor;
	private int ringWidth;
	private int textColor;
	private int textSize;
	private int progressColor;
	private String text = null;
	private int fillColor;
	private String percentText;

	public LoadingCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		resources = context.getResources();

		paint.setAntiAlias(true);
		ringWidth = dpToPx(context, 5);
		ringColor = Color.BLACK;
		fillColor = 0x66000000;
		progressColor = Color.WHITE;
		textColor = Color.parseColor("#bebebe");
		textSize = dpToPx(getContext(), 14);
	}

	public static int dpToPx(final Context context, final float dp) {
		// Adds 0.5 to round. For example, 5 dp at density 1.5 gives 7.5 + 0.5, which is 8 px.
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// The center uses half the width for both x and y, so the drawing assumes a view as tall
		// as it is wide.
		int cx = getWidth() / 2;
		int cy = cx;
		// The stroke is centered on the radius. For example, a width of 100 and a ring of 10 give
		// radius 45, so the outer edge reaches 50.
		int radius = cx - ringWidth / 2;// 半径

		// 画圆圈
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(ringColor);
		paint.setStrokeWidth(ringWidth);
		canvas.drawCircle(cx, cy, radius, paint);

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setColor(fillColor);
		p.setStrokeWidth(ringWidth);
		// The fill uses the same radius and is drawn over the inner half of the ring stroke.
		canvas.drawCircle(cx, cy, radius, p);

		if (progress >= 0) {
			RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy
					+ radius);
			paint.setColor(progressColor);
			// The sweep is integer math. For example, progress 25 of max 100 gives 90 degrees,
			// drawn clockwise from 260 degrees.
			canvas.drawArc(oval, 260, max > 0 ? progress * 360 / max : 0, false, paint);
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(textColor);
		paint.setStrokeWidth(0);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// -1 is the only negative value setProgress accepts. It shows the message instead of a
		// percentage.
		if (progress < 0) {
			// 画文字
			float textWidth = paint.measureText(text);
			canvas.drawText(text, cx - textWidth / 2.0f, textSize / 2 + cx,
					paint);
		} else {
			// This works out to 100 * progress / max, truncated. For example, 37 of 200 gives
			// 18.5, shown as "18%".
			double per = progress / (max * 10.0);
			double percent = 1000.0 * per;
			percentText = (int) percent + "%";
			float textWidth = paint.measureText(percentText);
			canvas.drawText(percentText, cx - textWidth / 2.0f, textSize / 2
					+ cx, paint);
		}
		super.onDraw(canvas);
	}

	// 内圈背景色
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public synchronized void setMax(int max) {
		// A negative max becomes 0, and the progress is lowered to fit the new max.
		if (max < 0) {
			max = 0;
		}
		if (this.progress > max) {
			this.progress = max;
		}
		this.max = max;
	}

	public synchronized void setProgress(int progress) {
		// Accepts 0..max or exactly -1. Other values are ignored without a redraw.
		if ((progress < 0 || progress > max) && progress != -1)
			return;
		this.progress = progress;
		invalidate();
	}

	public void setProgressColor(int colorId) {
		progressColor = resources.getColor(colorId);
	}

	public void setRingColor(int colorId) {
		ringColor = resources.getColor(colorId);
	}

	// 设置圆圈宽度
	public void setRingWidthDip(int widthDip) {
		ringWidth = dpToPx(context, widthDip);
	}

	public void setSimProgressColor(int color) {
		progressColor = color;
	}

	public void setSimRingColor(int ringColor) {
		this.ringColor = ringColor;
	}

	public void setTextColor(int colorId) {
		textColor = resources.getColor(colorId);
	}

	public void setTextMsg(String text) {
		this.text = text;
	}

	public void setTextSize(int sizeDip) {
		textSize = dpToPx(context, sizeDip);
	}
}
