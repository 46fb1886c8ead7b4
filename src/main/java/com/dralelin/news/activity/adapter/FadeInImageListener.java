/*
 * Fades an image in the first time a given URI finishes loading and shows it directly on every
 * later load of that URI.
 */
package com.dralelin.news.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**	Animates the first display of each loaded image. */
public class FadeInImageListener extends SimpleImageLoadingListener {

	 /**
	  * Shared by every listener instance and synchronized, so loads finishing on different threads
	  * see one record of URIs already shown.
	  */
	 static final List<String> loadedUris  = Collections.synchronizedList(new LinkedList<String>());

	 @Override
	 public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		 // A failed load is neither animated nor recorded, so a later successful load of that URI
		 // still fades in.
		 if (loadedBitmap != null) {
			 ImageView imageView = (ImageView) view;
			 boolean firstDisplay = !loadedUris.contains(imageUri);
			 if (firstDisplay) {
				 FadeInBitmapDisplayer.animate(imageView, 500);
				 loadedUris.add(imageUri);
			 }

		 }
	 }

}
