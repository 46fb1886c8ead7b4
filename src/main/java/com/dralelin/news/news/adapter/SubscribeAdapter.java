/*
 * Shows the user's subscribed channels as a numbered list with an icon, a name and a colored dot
 * per row. The constructor starts a SubscribeLoader on a new thread, which fills channels and then
 * sets count, so getCount reports 0 until that thread has finished. channels is a synchronized
 * list because that thread adds to it while the UI may read it. Each bind also rewrites the
 * channel's 1-based sortOrder from its row position.
 */
package com.dralelin.news.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.ChannelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows to report; written by SubscribeLoader once loading is done.
     */
    int count = 0;
    /**
     * Maps each row index to whether its channel is selected.
     */
    public HashMap positions;

    public boolean loaded = false;

    //订阅频道
    List channels = Collections.synchronizedList(new ArrayList<>());

    private List items;

    /**
     * Working slot SubscribeLoader reuses while building each entry.
     */
    ChannelInfo currentChannel = null;

    public SubscribeAdapter(Context context, List items, List newChannels) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        if (null != items) {
            this.positions = new HashMap();
            // count is still 0 when this loop runs, so it adds no entries and positions starts
            // empty.
            for (int i = 0; i < this.count; ++i) {
                this.positions.put(i, ((ChannelInfo) items.get(i)).isSelected());
            }
        }

        this.context = context;

        //订阅频道
        new Thread(new SubscribeLoader(this, items, newChannels)).start();
    }

    private void applyIconColor(SubscribeViewHolder holder, String color) {
        if(color == null) {
            // A null color falls back to white. Color.parseColor throws IllegalArgumentException
            // on a string it cannot parse.
            color = "#ffffff";
        }

        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(Color.parseColor(color));
        holder.numberView.setBackgroundDrawable(drawable);
    }


    /**
     * 获取订阅频道列表
     */
    public List getChannels() {
        return this.channels;
    }

    /**
     * 获取订阅频道列表
     */
    public List getChannelList() {
        return this.channels;
    }


    public int getCount() {
        return this.count;
    }

    public Object getItem(int position) {
        Object item;
        // Positions outside 0..count-1 return null instead of throwing.
        if(position >= 0 && position < this.count) {
            item = this.channels.get(position);
        } else {
            item = null;
        }

        return item;
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: a new item view is always inflated
        View itemView = null;
        SubscribeViewHolder holder;
        if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.news_subscribe_item_layout, (ViewGroup) null);
            holder = new SubscribeViewHolder(this, itemView);
            itemView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) itemView.getTag();
        }

        ((ChannelInfo)this.channels.get(position)).sortOrder = position + 1;
        ChannelInfo channel = (ChannelInfo) channels.get(position);
        holder.nameView.setText(channel.getChannelName());
        holder.numberView.setText(String.valueOf(position + 1));
        applyIconColor(holder, channel.getChannelColor());
        // The icon is read from the app's assets as "<channelType>.png".
        ImageLoader.getInstance().displayImage("assets://" + channel.getChannelType() + ".png", holder.iconView);
        return itemView;
    }
}
