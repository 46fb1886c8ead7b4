/*
 * Shows selectable picture thumbnails in a grid, each with a checkbox, and reports which NewsItem2
 * entries are selected. Selection is read from each item's isRead flag. getView sets the checkbox
 * from that flag and attaches a SelectClickListener for the item, while countSelected and
 * getSelectedPictures scan the list for flagged items. Images load from the source path if present
 * and otherwise from the title, either as local files under the external storage root or from the
 * image server.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureAdapter extends ArrayAdapter {

    private List items;
    Context context;
    int columnCount;

    public SelectPictureAdapter(Context context, List items, int mColumnCount, GridView gridView) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.columnCount = mColumnCount;
    }

    /**
     * Counts items whose isRead flag is set, skipping null entries; for example, three items
     * flagged true, false, true give 2. An exception during the scan is printed and the count so
     * far is returned.
     */
    final int countSelected() {
        int count = 0;
        try {
            if (null != items && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    NewsItem2 Item = (NewsItem2) items.get(i);
                    if (null != Item && Item.isRead()) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public NewsItem2 getPicture(int position) {
        return (NewsItem2) items.get(position);
    }

    public List getSelectedPictures() {
        // Builds a new list on each call, in list order, holding references to the same item
        // objects.
        List<NewsItem2> list = new ArrayList<NewsItem2>();
        try {
            if (null != items && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    NewsItem2 Item = (NewsItem2) items.get(i);
                    if (null != Item && Item.isRead()) {
                        list.add(Item);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception, the items collected before it are still returned.
            e.printStackTrace();
        }
        return list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getPicture(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ThumbHolder v;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.a_select_picture_item, null);
            v = new ThumbHolder(this, view);
            view.setTag(v);
        } else {
            v = (ThumbHolder) view.getTag();
        }

        NewsItem2 Item2 = (NewsItem2) items.get(position);
        if (null != Item2) {
            // The default picture is set first so a recycled cell does not show the previous
            // item's thumbnail while the new one loads.
            v.imageView.setImageResource(R.drawable.img_default_subject);
            String source = Item2.getSource();
            DisplayImageOptions mImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default_subject).cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
            // With no source, the title path is loaded; an item lacking both keeps the default
            // picture.
            if (TextUtils.isEmpty(source)) {
                v.imageView.setTag(source);
                String imageurl = Item2.getTitle();
                if (!TextUtils.isEmpty(imageurl)) {
                    String imageUrl = "";
                    if (imageurl.contains(StoragePaths.externalRoot)) {
                        imageUrl = "file://" + imageurl;
                    } else {
                        imageUrl = NetworkUtils2.getBaseUrl(R.string.activity_image_url) + imageurl;
                    }
                    ImageLoader.getInstance().displayImage(imageUrl, v.imageView, mImage);
                }
            } else {
                if (!TextUtils.isEmpty(source)) {
                    String imageUrl = "";
                    if (source.contains(StoragePaths.externalRoot)) {
                        imageUrl = "file://" + source;
                    } else {
                        imageUrl = NetworkUtils2.getBaseUrl(R.string.activity_image_url) + source;
                    }
                    ImageLoader.getInstance().displayImage(imageUrl, v.imageView, mImage);
                }
            }

            CheckBox v_CheckBox = v.checkBox;
            // The check state is reapplied on each bind, since a recycled cell would otherwise
            // keep the previous item's state.
            v_CheckBox.setChecked(Item2.isRead());

            // setOnClickListener replaces the previous listener, so a click on a recycled cell
            // acts on the item bound now, not the one bound before.
            v.checkBox.setOnClickListener(new SelectClickListener(this, Item2, v_CheckBox));
        }

        return view;
    }
}
