/*
 * Stand-in for GifDrawable of android-gif-drawable (pl.droidsonroids.gif), which is not served: a
 * Drawable that plays a GIF file with Android's own decoder (android.graphics.Movie); a file that Movie
 * cannot read is shown as the still picture BitmapFactory decodes.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends Drawable {
	private static final long FRAME_DELAY = 40;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	private Movie movie;
	private Bitmap still;
	private long startTime = -1;
	private boolean recycled;

	private final Runnable invalidateTask = new Runnable() {
		@Override
		public void run() {
			invalidateSelf();
		}
	};

	public GifDrawable(File file) throws IOException {
		if (file == null || !file.isFile()) {
			throw new IOException("no such file: " + file);
		}
		Movie decoded = Movie.decodeFile(file.getAbsolutePath());
		if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
			movie = decoded;
		} else {
			still = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (still == null) {
				throw new IOException("not a picture: " + file);
			}
		}
	}

	/** frees the decoded picture and stops the playback */
	public void recycle() {
		recycled = true;
		unscheduleSelf(invalidateTask);
		movie = null;
		if (still != null) {
			still.recycle();
			still = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (recycled) {
			return;
		}
		Rect bounds = getBounds();
		if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (startTime < 0) {
				startTime = now;
			}
			int duration = movie.duration();
			movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
			int save = canvas.save();
			canvas.translate(bounds.left, bounds.top);
			canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
			movie.draw(canvas, 0, 0, paint);
			canvas.restoreToCount(save);
			if (duration > 0) {
				scheduleSelf(invalidateTask, now + FRAME_DELAY);
			}
		} else if (still != null && !still.isRecycled()) {
			canvas.drawBitmap(still, null, bounds, paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return movie != null ? movie.width() : still != null ? still.getWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return movie != null ? movie.height() : still != null ? still.getHeight() : -1;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
