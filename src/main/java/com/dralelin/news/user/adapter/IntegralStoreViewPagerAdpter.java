/*
 * Pages through a list of image URLs in a ViewPager, inflating one page per position and loading
 * its picture with the shared ImageLoader. instantiateItem injects the new page's ImageView into
 * the adapter's own mPhotoView field before loading, so that field always refers to the latest
 * page created. saveState stores the last instantiated position in a Bundle, and restoreState
 * reads it back.
 */
package com.dralelin.news.user.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dralelin.news.R;
import com.dralelin.news.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class IntegralStoreViewPagerAdpter extends PagerAdapter{
	
	private ImageLoader imageLoader;
	private List imageUrls;                                                                    
	/**
	 * Set once from the list size at construction, so later changes to the list do not change
	 * getCount.
	 */
	private int count = 0;
	private Activity activity;
	private int position =0;
	boolean loaded = true;
	
	public IntegralStoreViewPagerAdpter(Activity activity,List imageUrls) {
		// A null list becomes an empty one and count stays 0, so the pager shows no pages.
		if(imageUrls == null){
			this.imageUrls = new ArrayList();
		}else{
			this.imageUrls = imageUrls;
		}
		this.activity = activity;
		if(imageUrls != null){
			this.count = imageUrls.size();
		}
		this.imageLoader = ImageLoader.getInstance();
		new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_img_top_news) // resource or drawable
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(100)) // 设置图片显示效果
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(true)
        .build();
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			// Pages without an image_img view stay in the container; other pages are removed and
			// their bitmap cleared.
			ImageView img = (ImageView) ((View)object).findViewById(R.id.image_img);
			if (img != null) {
				((ViewPager) container).removeView((View) object);
				img.setImageBitmap(null);
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		View view = LayoutInflater.from(activity).inflate(R.layout.intergral_storedetail_image_detail_item, null);
		// Rebinds mPhotoView to this page's ImageView, and it must run before displayImage, which
		// would otherwise target the previous page.
		ButterKnife.inject(this, view);
		try{
			imageLoader.displayImage((String)imageUrls.get(position), mPhotoView);
			mPhotoView.setTag(imageUrls.get(position));
			((ViewPager)container).addView(view);
		// Records the most recently created page, which is what saveState persists, and not
		// necessarily the page on screen.
		this.position = position;
		}catch(Exception e){
			Logger.error(e.toString());
		}
		
		return view;
	}
	
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key object, so an identity check is
		// enough.
		return view == obj;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
		if(state != null) {
			Bundle b = (Bundle)state;
			// Reads back the key that saveState writes.
			position = b.getInt("position");
		}
	}
	
	@Override
	public Parcelable saveState() {
		Parcelable p = null;
		Bundle b = new Bundle();
		b.putInt("position", position);
		p = b;
		return p;
	}
	
	@InjectView(R.id.image_img) ImageView mPhotoView;
}
