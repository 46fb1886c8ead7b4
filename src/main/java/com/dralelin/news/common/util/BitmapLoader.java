/*
 * Loads bitmaps for views through one shared instance. processNextTask pops the newest ImageTask
 * from pendingTasks and sends it, one at a time, to WorkerHandler on the "image_loader" thread;
 * onBitmapLoaded then matches each completion in order on the UI thread and shows the bitmap in
 * the task's view. loadBitmap first tries an external-storage path or the file cached in imageDir,
 * then downloads when Wi-Fi, the mobile-data setting or the task's forceNetwork allows. Each
 * decode is subsampled by image kind and uses RGB_565, every decoded bitmap goes into an LRU
 * memory cache keyed by fileName, and downloads are also saved to imageDir.
 */
package com.dralelin.news.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.storage.ImageSuffixes;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.view.ZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

/**
 * 
 * 加载图片的任务走这个类
 */
public class BitmapLoader {
	/**
	 * WHAT_LOAD_IMAGE goes to WorkerHandler and the rest go to UiHandler, so all values must stay
	 * distinct.
	 */
	static final int WHAT_LOAD_IMAGE = 1;
	static final int WHAT_LOAD_BITMAP_COMPLETE = 2;
	/**
	 * Sent with the total length in arg1, the bytes read so far in arg2 and the progress bar as
	 * obj.
	 */
	static final int WHAT_PROGRESS_UPDATE = 3;
	static final int WHAT_SHOW_PROGRESS = 4;
	static final int WHAT_COMPLETE = 5;
	/**
	 * Sent with the task as obj after a decode from external storage or from the disk cache, and
	 * after a forced download.
	 */
	static final int WHAT_GONE = 6;

	/**
	 * Display density cut to an int; only the kindFour sample size uses it.
	 */
	private int density;
	/**
	 * Set by the constructor; both decode methods read these for the kindFour rule.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private Context context;
	/**
	 * Pending tasks form a stack, so the most recently queued image loads first. runningTasks is
	 * FIFO and is matched in order against completions.
	 */
	private Stack pendingTasks = new Stack();
	private Queue runningTasks = new LinkedList();
	/**
	 * Only one task runs on the worker at a time. processNextTask clears this flag and UiHandler
	 * sets it again on completion.
	 */
	boolean idle = true;
	private LruCache memoryCache;
	private boolean crossFade = false;
	Handler uiHandler = new UiHandler(this);
	/**
	 * Created by processNextTask and null until its first call.
	 */
	Handler workerHandler;
	private static BitmapLoader instance;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private BitmapLoader() {
		try {
			context = NewsApplication.getInstance();
			// Example: a maxMemory of 64 MB is 65536 KB, giving an 8192 KB cache. BitmapCache
			// measures entries in KB to match.
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// Use 1/8th of the available memory for this memory cache.
			final int cacheSize = maxMemory / 8;

			memoryCache = new BitmapCache(this, cacheSize, cacheSize);
			screenWidth = NetworkUtils.getScreenWidth(context);
			screenHeight = NetworkUtils.getScreenHeight(context);

			final DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			density = (int) displayMetrics.density;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds up to a power of two up to 8, and above that to a multiple of 8. For example, 3
	 * becomes 4 and 13 becomes 16.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Example for the power-of-two branch: an initialSize of 5 doubles through 1, 2, 4 and
		// stops at 8, and an initialSize of 0 or 1 gives 1.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// Example: 9 gives (9 + 7) / 8 * 8 = 16, and 17 gives 24 / 8 * 8 = 24.
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * 
	 * 获取Bitmap
	 * 
	 * */
	Bitmap loadBitmap(final ImageTask imageTask, final int type) {
		// Runs the whole lookup for one task and returns the decoded bitmap or null; type picks
		// the sampling rule for a download, while local files use the task's imageType.
		Bitmap result = null;
		try {
			final String url = imageTask.url;
			// An empty url ends the task with null and sends no WHAT_GONE message.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			boolean exist = false;
			final File rootDir = new File(StoragePaths.imageDir);
			// Makes sure imageDir exists before files are looked up in it or saved to it.
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
			// 外置存储图片
			if (url.contains(StoragePaths.externalRoot)) {
				exist = true;
				result = decodeLocalFile(imageTask, new File(url)
						.getAbsolutePath());
				final Message msg = uiHandler.obtainMessage(WHAT_GONE,
						imageTask);
				uiHandler.sendMessage(msg);
			} else {
				// 本地缓存
				final String path = imageTask.fileName;
				final File file = new File(rootDir, path);
				// A zero-length file counts as missing, so it is not decoded.
				if (file.exists() && file.length() > 0) {
					exist = true;
					result = decodeLocalFile(imageTask, file.getAbsolutePath());
					final Message msg = uiHandler.obtainMessage(WHAT_GONE,
							imageTask);
					uiHandler.sendMessage(msg);
				}
				// Only matters when no local file decoded.
				boolean allow = SettingsPrefs.isMobileNetLoadImage(context);

				// With Wi-Fi, or with mobile loading allowed in settings, a missing image is
				// downloaded without a WHAT_GONE message; otherwise only a task with forceNetwork
				// downloads, and that path does send WHAT_GONE.
				if (result == null && (NetworkUtils.isWifiConnected(context) || allow)) {
					result = downloadBitmap(url, imageTask, type);
				} else if (result == null && imageTask.forceNetwork) {
					result = downloadBitmap(url, imageTask, type);
					final Message msg = uiHandler.obtainMessage(WHAT_GONE,
							imageTask);
					uiHandler.sendMessage(msg);
				}

			}
			// A null result skips both the memory cache and the disk save.
			if (result != null) {
				// Stored under fileName rather than url, so getCachedBitmap has to be asked with
				// the file name.
				putMemoryCache(imageTask.fileName, result);
				// A bitmap not found on disk is also saved to imageDir under fileName.
				if (!exist) {
					// 下载图片到本地
					FileUtils.downloadFile(StoragePaths.imageDir, url, imageTask.fileName);
				}
			}
		} catch (Exception e) {
			// Errors are logged, and the method returns whatever result held at that point, which
			// may be null or a bitmap already decoded.
			Logger.error(e.toString());
			e.printStackTrace();
		}
		return result;
	}

	// 处理本地的url,转成Bitmap
	private Bitmap decodeLocalFile(final ImageTask imageTask, String filePath) {
		// Decodes in two passes: the first, with inJustDecodeBounds, reads only the size into
		// opts, and the second decodes the pixels with the chosen inSampleSize.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			// 缩略图Bitmap所需要的像素(防止OOM)
			final int finalHeight = opts.outHeight;
			final int finalWidth = opts.outWidth;
			// Overwrites the task's width and height with 120.
			final int thumbWidth = imageTask.width = 120;
			final int thumbHeight = imageTask.height = 120;
			// min is therefore always 120.
			final int min = Math.min(thumbWidth, thumbHeight);

			// 如果图片的宽和高都比缩略图要大则缩小
			if (imageTask.imageType == ImageSuffixes.kindOne) {
				// An image whose shorter side is 120 or less decodes at full size.
				if (Math.min(finalWidth, finalHeight) > min) {
					// Example: 1200x800 gives ceil(sqrt(960000/6400)) = 13. The side bound is 6,
					// which is below 13, so 13 rounds to an inSampleSize of 16, producing 75x50.
					opts.inSampleSize = calculateInSampleSize(opts, min,
							6400);
				}
			} else if (imageTask.imageType == 2) {
				// 缩放50%
				if (Math.min(finalWidth, finalHeight) > min) {
					// Example: 800x600 gives a budget of 120000 and an initial size of 2. The side
					// bound of 5 replaces it, so inSampleSize is 8.
					opts.inSampleSize = calculateInSampleSize(opts,
							min, finalHeight * (finalWidth / 2) / 2);
				}
			} else if (imageTask.imageType == ImageSuffixes.kindFour) {
				final int screenMin = Math.min(screenWidth, screenHeight);
				// kindFour shrinks only images whose shorter side exceeds the screen's shorter
				// side.
				if (Math.min(finalWidth, finalHeight) > screenMin) {
					// density is truncated to an int, so density 2.0 gives 8 and 1.5 gives 7.
					opts.inSampleSize = density + 6;
				}
			}
			// Types other than the three above decode at full size; every type uses RGB_565, which
			// takes 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inJustDecodeBounds = false;
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			// decodeFile returns null for a missing or undecodable file, and that null is what
			// this method returns.
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			if (imageTask.imageType == ImageSuffixes.kindFour) {
				// crossFade is shared state; onBitmapLoaded consumes it and resets it.
				crossFade = true;
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Buffers the whole response in memory and posts progress after each chunk. length is -1 when
	 * unknown, and UiHandler then skips the update. Returns null on any error.
	 */
	private Bitmap downloadBitmap(final String url, final ImageTask imageTask,
			final int type) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			URL reqUrl = new URL(url);
			conn = (HttpURLConnection) reqUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int progress = 0;
			int length = conn.getContentLength();
			is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				out.flush();
				progress += len;
				// One progress message is sent per chunk of up to 1024 bytes, and only when the
				// task has a progress bar.
				if (uiHandler != null && imageTask.progressBar != null) {
					final Message msg = uiHandler.obtainMessage(
							WHAT_PROGRESS_UPDATE, length, progress,
							imageTask.progressBar);
					uiHandler.sendMessage(msg);
				}
			}
			// Bytes that do not form an image make decodeBytes return null.
			bitmap = decodeBytes(out.toByteArray(), type);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Same rules as decodeLocalFile, but keyed on type and without touching the task's width and
	 * height.
	 */
	private Bitmap decodeBytes(byte[] bytes, final int type) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			// 缩略图Bitmap所需要的像素(防止OOM)
			final int finalHeight = opts.outHeight;
			final int finalWidth = opts.outWidth;
			// min is always 120 here.
			final int min = Math.min(120, 120);
			// 如果图片的宽和高都比缩略图要大则缩小
			if (type == ImageSuffixes.kindOne) {
				if (Math.min(finalWidth, finalHeight) > min) {
					opts.inSampleSize = calculateInSampleSize(opts, min,
							6400);
				}
			} else if (type == 2) {
				// 缩放50%
				if (Math.min(finalWidth, finalHeight) > min) {
					// Example: 400x300 gives a pixel budget of 300 * 200 / 2 = 30000, an initial
					// size of ceil(sqrt(120000 / 30000)) = 2 and a side bound of min(3, 2) = 2, so
					// inSampleSize is 2.
					opts.inSampleSize = calculateInSampleSize(opts,
							min, finalHeight * (finalWidth / 2) / 2);
				}
			} else if (type == ImageSuffixes.kindFour) {
				final int screenMin = Math.min(screenWidth, screenHeight);
				if (Math.min(finalWidth, finalHeight) > screenMin) {
					opts.inSampleSize = density + 6;
				}
			}
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inJustDecodeBounds = false;
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					opts);
			if (type == ImageSuffixes.kindFour) {
				crossFade = true;
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * On the first call, builds the loader, which takes its context from NewsApplication; later
	 * calls return the same object.
	 */
	public static BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}

	/**
	 * A value of -1 disables that limit. When the side-based bound is at least the pixel-based
	 * size, the side bound replaces it.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize;
		double w = options.outWidth;
		double h = options.outHeight;
		if (maxNumOfPixels == -1) {
			initialSize = 1;
		} else {
			// Example: 300x200 with a side of 120 and a budget of 6400 gives ceil(sqrt(60000 /
			// 6400)) = ceil(3.06) = 4 and a side bound of min(2, 1) = 1; 1 is below 4, so 4 is
			// kept.
			initialSize = (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
		}
		int lowerBound;
		if (minSideLength == -1) {
			lowerBound = 128;
		} else {
			lowerBound = (int) Math.min(Math.floor(w / minSideLength),
					Math.floor(h / minSideLength));
		}
		if (lowerBound >= initialSize) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				// With both limits off the result is 1; with only a pixel limit, the pixel-based
				// size is kept.
				initialSize = 1;
			} else if (minSideLength != -1) {
				initialSize = lowerBound;
			}
		}
		return initialSize;
	}

	/**
	 * Creates the "image_loader" thread on first use. It dispatches at most one task, and only
	 * when idle; runningTasks keeps it for onBitmapLoaded.
	 */
	final void processNextTask() {
		if (workerHandler == null) {
			final HandlerThread thread = new HandlerThread("image_loader");
			thread.start();
			workerHandler = new WorkerHandler(this, thread.getLooper());
		}
		// While idle is false, tasks wait on the stack until a later call finds the loader idle
		// again.
		if (idle && pendingTasks.size() > 0) {
			ImageTask imageTask = (ImageTask) pendingTasks.pop();

			Message msg = workerHandler.obtainMessage(WHAT_LOAD_IMAGE,
					imageTask);
			workerHandler.sendMessage(msg);
			idle = false;
			runningTasks.add(imageTask);
		}
	}

	/**
	 * The key is a cache key such as a task's fileName, whatever the parameter name says.
	 */
	public Bitmap getCachedBitmap(String url) {
		return (Bitmap) memoryCache.get(url);
	}

	/**
	 * Does nothing for null; GONE hides the view and also frees its layout space.
	 */
	public void hideView(final TextView textView) {
		if (textView != null) {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * The key, title hashCode + suffixBigBig + ".DAT", must match the fileName the bitmap was
	 * cached under.
	 */
	public void recycleBitmaps(final List lists) {
		// Each item's title hash forms the key, and items with a null or empty title are skipped.
		if (lists != null && lists.size() > 0) {
			for (int i = 0; i < lists.size(); i++) {
				final NewsItem2 newItem = (NewsItem2) lists.get(i);

				String imgUrl = "";
				Bitmap bitmap = null;
				if (newItem != null) {
					imgUrl = newItem.getTitle();
					if (!TextUtils.isEmpty(imgUrl)) {
						// 回收缓存的Bitmap
						bitmap = getCachedBitmap(imgUrl.hashCode()
								+ ImageSuffixes.suffixBigBig + ".DAT");
					}
					if (bitmap != null) {
						memoryCache.remove(imgUrl.hashCode()
								+ ImageSuffixes.suffixBigBig + ".DAT");
						// The entry leaves the cache before recycle, so a later lookup misses
						// instead of returning a recycled bitmap.
						bitmap.recycle();
					}
				}
			}
		}
	}

	/**
	 * Runs on the UI thread. It removes the head task even when obj is null, keeping runningTasks
	 * aligned with completions. The view updates only if it still has a tag and the url is
	 * non-empty.
	 */
	void onBitmapLoaded(final Object obj) {
		final ImageTask imageTask = (ImageTask) runningTasks.remove();
		if (imageTask != null && imageTask.targetView != null && null != imageTask.targetView.getTag() && !TextUtils.isEmpty(imageTask.url)) {
			// An obj that is not a Bitmap, such as null from a failed load, leaves the view
			// untouched and crossFade unchanged.
			if(obj instanceof Bitmap){
				Bitmap bitmap = (Bitmap) obj;
				// 显示Bitmap
				showBitmap(imageTask.targetView, bitmap, crossFade);
				crossFade = false;
			}
		}
	}

	private void showBitmap(final View targetView, final Bitmap bitmap,
			final boolean crossFade) {
		// A ZoomImageView always receives the plain bitmap, with no fade.
		if (targetView instanceof ZoomImageView) {
			((ZoomImageView) targetView).setImageBitmap(bitmap);
		} else {
			if (crossFade) {
				// Fades from transparent to the bitmap over 300 ms.
				TransitionDrawable drawable = new TransitionDrawable(
						new Drawable[] {
								new ColorDrawable(android.R.color.transparent),
								new BitmapDrawable(bitmap) });
				drawable.setCrossFadeEnabled(true);
				// Any other target is cast to ImageView, so targetView must be an ImageView.
				ImageView imageView = (ImageView) targetView;
				imageView.setImageDrawable(drawable);
				drawable.startTransition(300);
			} else {
				((ImageView) targetView).setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * The first bitmap stored under a key wins, and later loads never replace it.
	 */
	private void putMemoryCache(final String url, final Bitmap bitmap) {
		// 存Bitmap
		if (getCachedBitmap(url) == null) {
			memoryCache.put(url, bitmap);
		}
	}
}
