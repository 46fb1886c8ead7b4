/*
 * Pages locally stored pictures as zoomable images in a ViewPager, one ZoomImageView per NewsItem2
 * whose title holds the file path. instantiateItem creates and adds the view and starts the
 * ImageLoader load. destroyItem looks the picture up in the loader's memory cache by path,
 * recycles it and detaches the view. Failures in either step are logged and swallowed, so paging
 * continues. A position value round-trips through saveState and restoreState.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.view.ZoomImageView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private int count = 0;
    private Context context;
    private int position = 0;
    private List items;
    private Bitmap defaultBitmap;

    @SuppressWarnings("rawtypes")
    public PhotoPagerAdapter(Context context, List items) {
        this.context = context;
        // A null or empty list leaves count at 0 and items unset, so the pager requests no pages.
        if (null != items && items.size() > 0) {
            count = items.size();
            this.items = items;
        }
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        try {
            PhotoView img = (PhotoView) object;
            if (null != img) {
                // The tag is the file path set in instantiateItem; a view without one skips the
                // cache lookup.
                String url = img.getTag() == null ? "" : img.getTag().toString();
                // Free the cached bitmap of a local file unless it is the shared default one
                if (null != url && !TextUtils.isEmpty(url.toString())) {
                    Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get("file:/" + url);
                    if (null != bitmap && bitmap != defaultBitmap) {
                        // Recycling frees the pixel memory at once instead of waiting for garbage
                        // collection, and the bitmap must not be drawn afterwards.
                        bitmap.recycle();
                    }
                }
                // Clearing the image drops the view's reference to the recycled bitmap before the
                // view is removed.
                img.setImageBitmap(null);
                ViewPager pViewPager = (ViewPager) container;
                pViewPager.removeView(img);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ZoomImageView view = new ZoomImageView(context);
        try {
            String image = "";
            NewsItem2 Item2 = (NewsItem2) items.get(position);
            if (null != Item2) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image = Item2.getTitle();
                // The path is kept as the tag so destroyItem can find the cached bitmap later.
                view.setTag(image);
                // No loading image is configured, so the view stays blank until the file is
                // decoded.
                DisplayImageOptions mImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
                // Only local files are shown here
                String imageUrl = "";
                if (image.contains(StoragePaths.externalRoot)) {
                    imageUrl = "file://" + image;
                } else {
                    imageUrl = "";
                }
                ImageLoader.getInstance().displayImage(imageUrl, view, mImage);
            }
            ViewPager pViewPager = ((ViewPager) container);
            // A null item still yields an empty page view, which is added like any other.
            pViewPager.addView(view);
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
        return view;
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        if (arg0 != null) {
            // Only the position is read back from the Bundle written by saveState.
            Bundle bundle = (Bundle) arg0;
            position = bundle.getInt("position");
        }
    }

    public Parcelable saveState() {
        Bundle savedState = new Bundle();
        savedState.putInt("position", position);
        return savedState;
    }

    public void startUpdate(View container) {

    }
}
