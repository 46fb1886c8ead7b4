/*
 * Builds custom bitmaps by drawing a prepared foreground over a resource image with a Porter-Duff
 * transfer mode. maskWithHeaderBackground and colorizeBitmap each prepare the foreground and pass
 * it with a base image to composite. composite draws the base stretched to the requested size,
 * then draws the foreground over it with the mode. colorizeBitmap first repaints every pixel of a
 * mask resource in one of two flat colors, and createTintedBitmap only forwards to it.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.dralelin.news.R;

public class BitmapUtils {
	/**
	 * 
	 * 将Bitmap与背景图片相和成自定义图片
	 * 
	 * @param bitmap
	 * @param resId
	 *            Drawable的资源Id
	 * @return Bitmap
	 */
	public static Bitmap maskWithHeaderBackground(final Context context,
			Bitmap bitmap, int resId) {
		// 经过蒙板处理的头像
		Bitmap newBitmap = null;
		// With no bitmap given, the drawable behind resId is used; the cast means that resource
		// must be a BitmapDrawable.
		if (bitmap == null) {
			BitmapDrawable b = (BitmapDrawable) context.getResources()
					.getDrawable(resId);
			bitmap = b.getBitmap();
		}

		// 底图(背景)
		Bitmap base = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.news_header_bg)).getBitmap();

		// PorterDuff.Mode.DST_ATOP以上层图像的范围为准，交集部分显示底图
		Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
		// The output takes the foreground's size, so the header background is stretched to fit it.
		newBitmap = composite(bitmap, base, bitmap.getWidth(),
				bitmap.getHeight(), mode);
		return newBitmap;
	}

	/**
	 * 
	 * 为Bitmap映上一层色调
	 * 
	 * @param context
	 *            Context
	 * @param color
	 *            色值
	 * @param defaultResId
	 *            默认颜色的资源Id
	 * @param black_mask
	 *            图片蒙板资源Id
	 * @return 自定义Bitmap
	 */
	public static Bitmap colorizeBitmap(final Context context,
			final String color, final int defaultResId, final int black_mask) {
		Bitmap mask = null;
		try {
			// A null or empty color returns null before any resource is decoded.
			if (TextUtils.isEmpty(color)) {
				return null;
			}
			Bitmap base = BitmapFactory.decodeResource(context.getResources(),
					black_mask);
			Bitmap result = null;
			// 处理Bitmap的颜色
			int width = base.getWidth();
			int height = base.getHeight();
			String chanelColor = color;
			String prefix = "0x";
			// This turns "0xFF3366" into "#FF3366" so Color.parseColor accepts it; a one-character
			// string makes substring throw, and the catch below then returns null.
			if (chanelColor.substring(0, 2).equalsIgnoreCase(prefix)) {
				chanelColor = "#"
						+ chanelColor.substring(2, chanelColor.length());
			}
			int channelColorInt = Color.parseColor(chanelColor);
			// Rebuilding with Color.rgb drops the alpha of the parsed color, so "#80FF0000"
			// becomes opaque red.
			int r = Color
					.rgb(Color.red(channelColorInt),
							Color.green(channelColorInt),
							Color.blue(channelColorInt));
			int defaultColor = context.getResources().getColor(defaultResId);
			int defaultColorInt = Color.rgb(Color.red(defaultColor),
					Color.green(defaultColor), Color.blue(defaultColor));
			final int[] pixels = new int[width * height];
			for (int hei = 0; hei < height; hei++) {
				for (int wei = 0; wei < width; wei++) {
					final int color1 = base.getPixel(wei, hei);
					int red = Color.red(color1);
					int green = Color.green(color1);
					int blue = Color.blue(color1);
					// A pixel with any zero channel takes the default color: (0,200,200) becomes
					// the default, while (1,1,1) takes the requested color.
					if (red == 0 || green == 0 || blue == 0) {
						// Pixels are stored row by row, so pixel (wei, hei) sits at index hei *
						// width + wei.
						pixels[hei * width + wei] = defaultColorInt;
					} else {
						pixels[hei * width + wei] = r;
					}
				}
			}

			BitmapDrawable b = (BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.bg_channel);
			mask = b.getBitmap();

			// RGB_565 has no alpha channel, so the repainted image is fully opaque before it is
			// masked.
			result = Bitmap.createBitmap(pixels, width, height,
					Bitmap.Config.RGB_565);
			// 开始合并Bitmap写到一张画布上
			Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
			// The result takes the size of the bg_channel image, not of black_mask, and SRC_IN
			// keeps the repainted pixels only where that image was drawn.
			result = composite(result, mask, mask.getWidth(), mask.getHeight(),
					mode);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * Bitmap合并，制作新的Bitmap
	 */
	public static Bitmap composite(final Bitmap foreImg, Bitmap baseImg,
			final int width, final int height, final Xfermode mode) {
		Bitmap result = null;
		if (foreImg == null || baseImg == null) {
			return null;
		}
		// width and height must be positive, or createBitmap throws.
		result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect_bottom = new Rect(0, 0, baseImg.getWidth(),
				baseImg.getHeight());
		Rect rect_top = new Rect(0, 0, width, height);
		// The base is drawn before the mode is set, so it is painted normally and stretched from
		// its full bounds to width x height.
		canvas.drawBitmap(baseImg, rect_bottom, rect_top, paint);
		paint.setXfermode(mode);
		// The same Rect is reused as the source, reset to the foreground's full bounds, so the
		// foreground is stretched to the same area.
		rect_bottom.right = foreImg.getWidth();
		rect_bottom.bottom = foreImg.getHeight();
		canvas.drawBitmap(foreImg, rect_bottom, rect_top, paint);
		return result;
	}

	public static Bitmap createTintedBitmap(final Context context,
			final String color, final int defaultResId, final int black_mask) {
		return colorizeBitmap(context, color, defaultResId, black_mask);
	}
}
