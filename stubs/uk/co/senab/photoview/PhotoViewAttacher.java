/*
 * Stand-in for PhotoViewAttacher of PhotoView (uk.co.senab.photoview, not served): attached to an
 * ImageView it fits the picture to the view and lets the user zoom it by pinch or double tap and move it
 * when zoomed; single taps go to the OnViewTapListener, long presses to the OnLongClickListener.
 * update() fits the picture anew, cleanup() detaches.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Unlike the library's PhotoViewAttacher, this stub has no fling, no photo-tap, matrix-change or
 * scale listeners and no zoom setters, so a drag stops the moment the finger lifts.
 */
public class PhotoViewAttacher implements IPhotoView, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 2.0f;
	static final float MAX_SCALE = 3.0f;

	private ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener tapListener;
	private View.OnLongClickListener longClickListener;
	private int lastWidth;
	private int lastHeight;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		if (observer != null) {
			observer.addOnGlobalLayoutListener(this);
		}
		if (imageView instanceof PhotoView) {
			((PhotoView) imageView).setAttacher(this);
		}
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent ev) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent ev) {
				if (tapListener != null && PhotoViewAttacher.this.imageView != null) {
					tapListener.onViewTap(PhotoViewAttacher.this.imageView, ev.getX(), ev.getY());
					return true;
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent ev) {
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
				// The library animates this double-tap zoom over several frames, but this stub
				// applies the new scale at once.
				zoomBy(target / scale, ev.getX(), ev.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent ev) {
				if (longClickListener != null && PhotoViewAttacher.this.imageView != null) {
					longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleDetector.isInProgress()) {
					return false;
				}
				suppMatrix.postTranslate(-distanceX, -distanceY);
				boolean movedX = applyMatrix(distanceX);
				ViewParent parent = PhotoViewAttacher.this.imageView == null ? null : PhotoViewAttacher.this.imageView.getParent();
				if (parent != null) {
					// At a horizontal edge the parent (a ViewPager) may take the gesture over.
					parent.requestDisallowInterceptTouchEvent(movedX);
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.tapListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	/** detach from the view */
	public void cleanup() {
		if (imageView == null) {
			return;
		}
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		if (observer != null && observer.isAlive()) {
			observer.removeGlobalOnLayoutListener(this);
		}
		imageView.setOnTouchListener(null);
		tapListener = null;
		longClickListener = null;
		imageView = null;
	}

	@Override
	public void update() {
		if (imageView == null) {
			return;
		}
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		fitBase(imageView.getDrawable());
	}

	@Override
	public void onGlobalLayout() {
		if (imageView == null) {
			return;
		}
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		if (width != lastWidth || height != lastHeight) {
			lastWidth = width;
			lastHeight = height;
			fitBase(imageView.getDrawable());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = scaleDetector.onTouchEvent(ev);
		handled = gestureDetector.onTouchEvent(ev) || handled;
		return handled;
	}

	float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
		suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix(0);
	}

	/** Fits the picture into the view, centred, and drops zoom and movement. */
	private void fitBase(Drawable drawable) {
		baseMatrix.reset();
		suppMatrix.reset();
		int viewWidth = viewWidth();
		int viewHeight = viewHeight();
		if (drawable != null && viewWidth > 0 && viewHeight > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix(0);
	}

	/**
	 * Keeps the zoomed picture on screen (no gap at an edge while it is larger than the view, centred
	 * while smaller) and shows it. Returns whether a horizontal move of distanceX was taken by the
	 * picture rather than stopped at an edge.
	 */
	private boolean applyMatrix(float distanceX) {
		if (imageView == null) {
			return false;
		}
		boolean movedX = false;
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			int viewWidth = viewWidth();
			int viewHeight = viewHeight();
			float dx = 0;
			float dy = 0;
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			movedX = distanceX != 0 && Math.abs(dx) < Math.abs(distanceX);
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
		return movedX;
	}

	private int viewWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int viewHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	/** gets each single tap, at its place in the view */
	public interface OnViewTapListener {

		void onViewTap(View view, float x, float y);
	}
}
