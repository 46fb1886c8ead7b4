/*
 * Keeps bitmaps in memory under string keys and evicts the least recently used ones once the
 * summed entry sizes pass the capacity given to the constructor. sizeOf sends each entry to
 * sizeOfBitmap, so the capacity must use the same unit as those sizes, which is kilobytes on newer
 * systems.
 */
package com.dralelin.news.common.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * 
 * 内存缓存
 */
class BitmapCache extends LruCache {
	final BitmapLoader imageLoader;
	final int maxSize;

	BitmapCache(BitmapLoader imageLoader, int cacheSize, int maxSize) {
		super(cacheSize);
		this.imageLoader = imageLoader;
		this.maxSize = maxSize;
	}

	/**
	 * 
	 * 对于不大于HONEYCOMB_MR1的系统按maxSize / 432估算每张Bitmap的大小
	 * 而大于HONEYCOMB_MR1的采用getByteCount()返回的KB数
	 * 
	 * */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	protected int sizeOfBitmap(final String key, final Bitmap bitmap) {
		int lSize = 0;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// Every bitmap gets the same size here whatever its dimensions: a maxSize of 8640
			// counts each entry as 20.
			lSize = maxSize / 432;
		} else {
			// A 100x100 ARGB_8888 bitmap holds 40000 bytes and counts as 39 after integer
			// division, while a bitmap under 1024 bytes counts as 0.
			lSize = bitmap.getByteCount() / 1024;
		}
		return lSize;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}
}
