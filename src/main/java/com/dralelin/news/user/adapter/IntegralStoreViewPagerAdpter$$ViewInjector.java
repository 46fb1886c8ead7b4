/*
 * Binds and clears the single pager ImageView field; because inject targets the adapter itself,
 * each call replaces the field with the newest page's view.
 */
package com.dralelin.news.user.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class IntegralStoreViewPagerAdpter$$ViewInjector {
	  public static void inject(Finder finder, IntegralStoreViewPagerAdpter adapter, Object source) {
		  adapter.mPhotoView = (ImageView) finder.findRequiredView(source, R.id.image_img, "field 'mPhotoView'");
		    
		    }

    public static void reset(IntegralStoreViewPagerAdpter adapter) {
    	adapter.mPhotoView = null;
    	
    }
}
