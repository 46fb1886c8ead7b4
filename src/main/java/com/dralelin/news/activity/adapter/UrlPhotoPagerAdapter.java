/*
 * Gives a ViewPager one zoomable PhotoView per NewsItem2 in a list, and loads each picture through
 * the shared Universal Image Loader instance. instantiateItem builds the page, starts the
 * asynchronous load, adds the view to the pager and returns that same view as the page key.
 * isViewFromObject and destroyItem depend on that identity. The page count is fixed when the
 * adapter is built. The last instantiated index is the only state kept across saveState and
 * restoreState.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.ResourceUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 多图预览adapter
 */
public class UrlPhotoPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * A raw list whose elements instantiateItem casts to NewsItem2.
     */
    private List items;
    /**
     * Taken once in the constructor, so later changes to items do not change getCount unless a new
     * adapter is built.
     */
    private int count = 0;
    /**
     * Index of the page most recently instantiated, persisted by saveState under the key
     * "position".
     */
    private int position = 0;

    /**
     * items must not be null, because its size is read at once.
     */
    public UrlPhotoPagerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.count = items.size();
    }

    /**
     * The object handed back is the PhotoView that instantiateItem returned, so removing it takes
     * away exactly the page that was added.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PhotoView photoView = new PhotoView(context);
        try {
            // Each page fills the pager in both directions.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setLayoutParams(mParams);

            // 设置图片
            if (position < items.size()) {
                String url = ((NewsItem2) items.get(position)).getUrl();

                // Shows a placeholder drawable while loading, caches in memory and on disc,
                // decodes with an integer subsampling factor (IN_SAMPLE_INT), and uses RGB_565
                // bitmaps at two bytes per pixel, half the memory of ARGB_8888.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.img_default_subject)
                        .cacheInMemory(true).cacheOnDisc(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 缩放类型
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                        .build();

                ImageLoader
                        .getInstance()
                        .displayImage(
                                url.contains(StoragePaths.externalRoot) ? "file://"
                                        + url
                                        : ResourceUtil.getString(R.string.activity_image_url)
                                        + url, photoView, options);
                photoView.setTag(((NewsItem2) items.get(position)).getUrl()); // 缓存图片路径

                // 添加图片
                ((ViewPager) container).addView(photoView);
                // Kept for saveState. The pager also builds neighbouring pages, so this is the
                // last page built and not necessarily the one on screen.
                this.position = position;
            } else {
                photoView = null;
            }
        } catch (Exception e) {
            // A failure while building a page is logged rather than thrown, so one bad item does
            // not end the pager.
            Logger.error(e.toString());
        }

        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
        // A null state keeps the current position. The Bundle cast expects the state that
        // saveState produced.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            this.position = bundle.getInt("position");
        }
    }

    /**
     * Only the index is stored; the pages themselves are built again by instantiateItem.
     */
    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        return bundle;
    }

}
