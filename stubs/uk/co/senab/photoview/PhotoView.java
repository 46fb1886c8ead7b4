/*
 * Stand-in for PhotoView of PhotoView (uk.co.senab.photoview, not served): an ImageView with a
 * PhotoViewAttacher, so its picture fits the view and zooms and moves by touch.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's PhotoView, this stub does not implement IPhotoView, has no listener or zoom
 * setters of its own, and never calls cleanup() when detached from its window.
 */
public class PhotoView extends ImageView {
	private PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new PhotoViewAttacher(this);
	}

	/** The attacher now working on this view; an earlier one is detached. */
	void setAttacher(PhotoViewAttacher newAttacher) {
		if (attacher != null && attacher != newAttacher) {
			attacher.cleanup();
		}
		attacher = newAttacher;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		update();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		update();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		update();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		update();
	}

	private void update() {
		if (attacher != null) {
			attacher.update();
		}
	}
}
