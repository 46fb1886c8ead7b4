/*
 * Binds a list of ActivityItem entries to list rows, each showing a title and an image loaded
 * through the shared ImageLoader. Rows come from the a_activity_list_item layout. A recycled row
 * is reused, but its views are looked up again on every bind.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.ActivityItem;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    private DisplayImageOptions options;

    /**
     * Every element is cast to ActivityItem in getView, so every entry must be one.
     */
    private List items;
    private Context context;

    public ActivityAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the slot rather than the item when
        // the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.a_activity_list_item, null);
        }
        // A fresh holder is built and tagged on each call, so the row's tag always matches its
        // current binding.
        ActivityViewHolder v = new ActivityViewHolder(this);
        v.title = (TextView)view.findViewById(R.id.tv_allactivity_title);
        v.image = (ImageView)view.findViewById(R.id.iv_allactivity_img);
        v.title.setText(((ActivityItem)this.items.get(position)).getTitle());
        v.title.getPaint().setFakeBoldText(true);
        ImageLoader.getInstance().displayImage(((ActivityItem)this.items.get(position)).getImageUrl(), v.image, this.options);
        view.setTag(v);
        return view;
    }

}
