/*
 * Shows NewsItem2 pictures in rows. Each row's image comes from the item's source if set, and
 * otherwise from its title. A title of add marks the slot for adding a picture and shows a fixed
 * icon instead of loading anything. Paths under the external storage root load as local files, and
 * all others are appended to the image server base URL. Rows are recycled through a
 * PictureViewHolder kept in the view tag.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.NetworkUtils2;

import java.util.List;

public class PictureAdapter extends ArrayAdapter {

    private List items;
    private Context context;

    public PictureAdapter(Context context, List items) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the base
        // adapter's one.
        super(context, 0, items);
        this.items = items;
        this.context = context;
    }

    public NewsItem2 getPicture(int position) {
        return (NewsItem2) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getPicture(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The load options are rebuilt on each call; they show the default picture while loading
        // and decode as RGB_565 at an integer sample size.
        DisplayImageOptions mImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default_subject).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

        View view = convertView;
        PictureViewHolder v;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.a_picture_item, null);
            v = new PictureViewHolder(this, view);
            view.setTag(v);
        } else {
            v = (PictureViewHolder) view.getTag();
        }

        NewsItem2 Item2 = (NewsItem2) items.get(position);
        if (null != Item2) {
            String source = Item2.getSource();
            String imageurl = Item2.getTitle();
            if (TextUtils.isEmpty(source)) {
                if (!TextUtils.isEmpty(imageurl)) {
                    // "add" marks the slot for adding a new picture
                    if (imageurl.equals("add")) {
                        // Cancelling first keeps an earlier load still running for this recycled
                        // view from overwriting the add icon.
                        ImageLoader.getInstance().cancelDisplayTask(v.image);
                        v.image.setImageResource(R.drawable.img_add);

                    } else {
                        String imageUrl = "";
                        if (imageurl.contains(StoragePaths.externalRoot)) {
                            imageUrl = "file://" + imageurl;
                        } else {
                            imageUrl = NetworkUtils2.getBaseUrl(R.string.activity_image_url) + imageurl;
                        }
                        ImageLoader.getInstance().displayImage(imageUrl, v.image, mImage);
                    }
                } else {
                    // An item with neither source nor title shows the default picture.
                    v.image.setImageResource(R.drawable.img_default_subject);
                }
            } else {
                if (!TextUtils.isEmpty(source)) {
                    String imageUrl = "";
                    if (source.contains(StoragePaths.externalRoot)) {
                        imageUrl = "file://" + source;
                    } else {
                        imageUrl = NetworkUtils2.getBaseUrl(R.string.activity_image_url) + source;
                    }
                    ImageLoader.getInstance().displayImage(imageUrl, v.image, mImage);
                } else {
                    v.image.setImageResource(R.drawable.img_default_subject);
                }
            }
        }

        return view;
    }
}
