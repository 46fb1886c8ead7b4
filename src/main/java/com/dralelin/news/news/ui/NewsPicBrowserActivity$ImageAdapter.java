/*
 * Supplies one zoomable page per picture URL for the browser's ViewPager. instantiateItem inflates
 * a page, binds its views, and attaches a PhotoViewAttacher. Remote images load through
 * ImageLoader and local files through GifLoader. Each page gets the id position + 107 and a
 * HashMap tag with the attacher and image view, which destroyItem uses to clean up the attacher
 * and recycle any GifDrawable before removing the view.
 */
package com.dralelin.news.news.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.util.GifLoader;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.BaseImageView;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

class NewsPicBrowserActivity$ImageAdapter extends PagerAdapter {

	/**
	 * These two fields always refer to the page most recently created, not to every live page.
	 */
	@InjectView(R.id.pb_image_load)
	ProgressBar mCircleView;
	@InjectView(R.id.img_pic)
	BaseImageView mImageView;
	ArrayList picUrls;
	private DisplayImageOptions displayOptions;
	View.OnLongClickListener longClickListener;
	final NewsPicBrowserActivity activity;

	public NewsPicBrowserActivity$ImageAdapter(NewsPicBrowserActivity activity, ArrayList picUrls) {

		this.activity = activity;
		this.picUrls = picUrls;
		// Images are cached in memory and on disk, and a placeholder shows while loading. RGB_565
		// uses two bytes per pixel instead of the four that ARGB_8888 uses.
		this.displayOptions = (new DisplayImageOptions.Builder())
				.cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.default_img_top_news)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setLongClickListener(View.OnLongClickListener onLongClickListener) {

		this.longClickListener = onLongClickListener;
	}

	/**
	 * Used for local files. The progress bar and attacher are handed to the callback, which
	 * receives this adapter.
	 */
	void loadImage(String url, ImageView iv, ProgressBar pbLoad, uk.co.senab.photoview.PhotoViewAttacher attacher) {

		GifLoader.loadImage(url, iv, new PicLoadCallback(this,pbLoad,attacher));
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		// 视图 id 为 position + 107，标签 101 为 PhotoViewAttacher，102 为图片视图
		final View view = container.findViewById(position + 107);
		if (view != null) {
			final Object tag = view.getTag();
			if (tag != null && tag instanceof HashMap) {

				final HashMap tagMap = (HashMap) tag;
				final Object objA = tagMap.get(101);
				if (objA != null && objA instanceof uk.co.senab.photoview.PhotoViewAttacher) {
					((uk.co.senab.photoview.PhotoViewAttacher) objA).cleanup();
				}
				final Object objI = tagMap.get(102);
				if (objI != null) {
					final Object objIG = ((ImageView) objI).getDrawable();
					if (objIG != null && objIG instanceof GifDrawable) {
						((GifDrawable) objIG).recycle();
					}
				}
			}
		}
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {

		return picUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		String url = (String) picUrls.get(position);
		View baseLayout = LayoutInflater.from(activity).inflate(R.layout.news_pic_item_layout, null, false);
		ButterKnife.inject(this, baseLayout);
		// The spinner starts hidden, and only the local-file path hands it on to a load callback.
		mCircleView.setVisibility(View.GONE);

		uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mImageView);
		if (!NetworkUtils2.isLocalFile(url)) {

			ImageLoader.getInstance().displayImage(!url.startsWith("http") ? "file://" + url : url, mImageView, displayOptions, new PicImageLoadingListener(this,photoViewAttacher));
		}else{
			loadImage(url, mImageView, mCircleView, photoViewAttacher);
		}
		photoViewAttacher.setOnLongClickListener(longClickListener);
		photoViewAttacher.setOnViewTapListener(new PhotoViewTapListener(this));
		container.addView(baseLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 与 destroyItem 中的查找方式对应
		baseLayout.setId(position + 107);
		HashMap tagMap = new HashMap();
		tagMap.put(101,photoViewAttacher);
		tagMap.put(102,mImageView);
		baseLayout.setTag(tagMap);
		return baseLayout;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return arg0.equals(arg1);
	}
}
