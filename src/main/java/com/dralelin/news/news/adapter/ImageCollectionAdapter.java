/*
 * Pager adapter that shows one zoomable image per URL string and then one extra last page that
 * hosts a supplied fragment. Image pages are inflated on demand, bound through ButterKnife,
 * wrapped in a PhotoViewAttacher for zoom, tap and long press, and filled by the shared
 * ImageLoader. setFragment and setFragmentManager must be called before the pager reaches the last
 * page. The index of the most recently built image page is written to and read back from the
 * pager's saved state.
 */
package com.dralelin.news.news.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.ImageActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片滑动适配器
 * 
 * 
 */
public class ImageCollectionAdapter extends PagerAdapter {
	/**
	 * URL strings, one per image page; instantiateItem casts each element to String.
	 */
	private List items ;
	ImageActivity activity; 
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions; 

	/**
	 * Page count including the extra fragment page; for example, 3 URLs give 4 pages, with
	 * positions 0 to 2 as images and 3 as the fragment.
	 */
	private int itemCount = 0;
	private int currentPosition = 0;
	boolean pagingEnabled = true;
	/**
	 * Rebound on every image-page inflate, so it always points at the most recently built page's
	 * ImageView.
	 */
	@InjectView(R.id.image_img)
	ImageView mPhotoView;
	private FragmentManager fragmentManager;
	private Fragment fragment;
	private View.OnLongClickListener longClickListener;
	
	public List getItems() {
		return items;
	}
	
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
	
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}
	
	public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	
	public boolean isPagingEnabled() {
		return pagingEnabled;
	}
	
	/**
	 * A null list is replaced by an empty one, but itemCount then stays 0, so the pager shows no
	 * pages at all, not even the fragment page.
	 */
	public ImageCollectionAdapter(ImageActivity activity, List items) {
		if(items == null) {
			this.items = new ArrayList();
		}else {
			this.items = items;
		}
		this.activity = activity;
		// the extra page holds the "more" fragment
		if(items != null) {
			this.itemCount = items.size() +1;
		}
		this.imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel, and resetViewBeforeLoading clears the recycled view so
		// an old image doesn't show while the new one loads.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img_top_news) //resIdForLoading
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(100))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.build(); 
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			// Only pages containing image_img are detached and have their bitmap cleared; other
			// views are left in the container.
			ImageView image = (ImageView) ((View)object).findViewById(R.id.image_img);
			if (image!=null) {
				((ViewPager) container).removeView((View)object);
				image.setImageBitmap(null); 
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		return this.itemCount;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view =null;
		// The last position is reserved for the fragment page.
		if(position == this.itemCount -1) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The fragment is added only once under the tag "more"; executePendingTransactions
			// runs the commit right away so getView is non-null on the next line.
			if (!fragment.isAdded()) {
				transaction.add(fragment, "more");
				transaction.commit();
				fragmentManager.executePendingTransactions();
			}
			
			// A parentless check keeps the same fragment view from being added twice, which would
			// otherwise throw because a child can only have one parent.
			if (fragment.getView().getParent() == null) {
				((ViewPager)container).addView(fragment.getView()); 
			}
			view= fragment.getView();
		}else {
			view =  LayoutInflater.from(activity).inflate(R.layout.news_image_detail_item, null);
			// Injection must come before the attacher is built, since it fills mPhotoView from
			// this freshly inflated view.
			ButterKnife.inject(this, view);
			SettingsPrefs.load(NewsApplication.getInstance());
			NetworkUtils.getInstance(NewsApplication.getInstance());
			
			try {
				PhotoViewAttacher attacher = new PhotoViewAttacher(mPhotoView);
				attacher.setOnViewTapListener(new PhotoTapListener(this));
				attacher.setOnLongClickListener(longClickListener);
				imageLoader.displayImage((String)items.get(position),mPhotoView,displayOptions,new ImageLoadListener(this,attacher)); 
				// The URL is kept as the view's tag so listeners can tell which image a view
				// shows.
				mPhotoView.setTag(items.get(position));
				((ViewPager)container).addView(view); 
				// Only successfully built image pages update currentPosition.
				currentPosition = position ;
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
		if (state != null) {
			 Bundle bundle = (Bundle) state; 
			 currentPosition = bundle.getInt("position");
		}
	}

	/**
	 * The position is stored under "position", the same key restoreState reads.
	 */
	@Override
	public Parcelable saveState() {
		Bundle bundle = new Bundle();
		bundle.putInt("position", currentPosition);
		return bundle ;
	}
}
