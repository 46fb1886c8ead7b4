/*
 * Pages a list of NewsItem2 entries as full-size images in a ViewPager, creating one ImageView per
 * page and removing it when the pager discards that page. Each page loads its picture through the
 * shared ImageLoader, from a local file or from the image server. The page object handed to the
 * pager is the view itself, which is why isViewFromObject compares identity. The index of the most
 * recently created page round-trips through saveState and restoreState.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils2;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Taken once from the list size in the constructor; later changes to the list do not change
     * the page count.
     */
    private int count = 0;
    /**
     * Index of the last page built by instantiateItem, saved under the key position.
     */
    private int position = 0;
    private Context context;
    private List items;

    @SuppressWarnings("rawtypes")
    public BannerPagerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        count = items.size();
    }

    public int getCount() {
        return count;
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void destroyItem(View container, int position, Object object) {
        ImageView mImageView = (ImageView) object;
        Drawable mDrawable = mImageView.getDrawable();
        if (mDrawable != null) {
            // Detaching the callback stops the drawable from referring back to the view being
            // removed.
            mDrawable.setCallback(null);
        }

        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView(mImageView);
    }

    public Object instantiateItem(View container, int position) {
        ImageView view = new ImageView(context);

        try {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at an
            // integer reduction, both keeping large banner bitmaps smaller in memory.
            DisplayImageOptions mImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default_subject).cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
            // Remote paths get the image server prefix, local ones are loaded from file
            String imageUrl = ((NewsItem2) items.get(position)).getUrl();
            ImageLoader.getInstance().displayImage(!imageUrl.contains(StoragePaths.externalRoot) ? NetworkUtils2.getBaseUrl(R.string.activity_image_url) + imageUrl : "file://" + imageUrl, view, mImage);
            // The tag keeps the raw path from the item, not the prefixed URL passed to the loader.
            view.setTag(((NewsItem2) items.get(position)).getUrl());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewPager pViewPager = ((ViewPager) container);
            pViewPager.addView(view);

            this.position = position;
        } catch (Exception e) {
            // Any failure is only logged; the view is still returned, even if it was not added to
            // the pager.
            Logger.error(e.toString());
        }
        return view;
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        super.restoreState(arg0, arg1);
        if (arg0 != null) {
            Bundle bundle = (Bundle) arg0;
            position = bundle.getInt("position");
        }
    }

    public Parcelable saveState() {
        Bundle savedState = new Bundle();
        savedState.putInt("position", position);
        return savedState;
    }
}
