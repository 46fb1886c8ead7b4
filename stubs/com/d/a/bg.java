/*
 * Stand-in for the obfuscated Target of Picasso (com.squareup.picasso.Target), under the name the app
 * implements (com.d.a.bg). It is the served Picasso 2.5.2 Target; the app's implementer declares none of
 * the Target callbacks (nothing in the app loads into it), so they do nothing unless overridden.
 */
package com.d.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public interface bg extends Target {

	@Override
	default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
	}

	@Override
	default void onBitmapFailed(Drawable errorDrawable) {
	}

	@Override
	default void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
