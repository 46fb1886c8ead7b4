/*
 * Fills a grid with one cell per MediaFolder, showing its cover image, name and item count. Cells
 * are recycled through a GroupViewHolder stored as the view tag. The cover is loaded by the shared
 * ImageLoader, from a local file or from the image server, depending on whether its path lies
 * under the external storage root.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MediaFolder;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.NetworkUtils2;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private List groups;
    private Context context;
    protected LayoutInflater inflater;
    private GridView gridView;

    public GroupAdapter(Context context, List grous, GridView gridView) {
        this.groups = grous;
        this.context = context;
        this.gridView = gridView;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return groups.size();
    }

    public Object getItem(int position) {
        return groups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        GroupViewHolder v;
        // Every element must be a MediaFolder with a non-null cover, since contains is called on
        // the cover below.
        MediaFolder info = (MediaFolder) groups.get(position);
        String url = info.getCover();
        if (convertView == null) {
            v = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.a_activity_select_picture_group_item, null);
            v.cover = (ImageView) convertView.findViewById(R.id.group_image);
            v.title = (TextView) convertView.findViewById(R.id.group_title);
            v.count = (TextView) convertView.findViewById(R.id.group_count);
            convertView.setTag(v);
        } else {
            v = (GroupViewHolder) convertView.getTag();
            // A recycled cell first shows the default picture, so the previous folder's cover is
            // not seen while the new one loads.
            v.cover.setImageResource(R.drawable.img_default_subject);
        }
        v.title.setText(info.getName());

        // Converting to a string matters, because setText with a bare int would be taken as a
        // string resource id.
        v.count.setText(Integer.toString(info.getCount()));

        v.cover.setTag(url);

        DisplayImageOptions mImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default_subject).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        String imageUrl = "";
        if (url.contains(StoragePaths.externalRoot)) {
            imageUrl = "file://" + url;
        } else {
            imageUrl = NetworkUtils2.getBaseUrl(R.string.activity_image_url) + url;
        }
        ImageLoader.getInstance().displayImage(imageUrl, v.cover, mImage);

        return convertView;
    }
}
