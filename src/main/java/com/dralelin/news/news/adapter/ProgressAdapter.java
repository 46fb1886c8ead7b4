/*
 * Lists the timeline entries of a news story inside the news detail screen: each row shows a stage
 * icon and a title. Rows reuse a ProgressViewHolder through the view's tag, and every bind
 * attaches a fresh ProgressClickListener that reads this adapter's activity and listener. The
 * listener field is the news item the detail screen is showing; the click listener builds its
 * reload request from it.
 */
package com.dralelin.news.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.TimelineEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for progress item in {@link com.dralelin.news.news.ui.NewsDetailActivity}.
 * 新闻详情-进展item
 */
public class ProgressAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    private List items = new ArrayList();
    /**
     * The story currently shown on the detail screen, not a callback.
     */
    NewsItem listener;

    public ProgressAdapter(Activity activity, List items, NewsItem listener) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.listener = listener;
    }

    /**
     * 获取新闻进展信息(新闻详情->点击进展item查看)
     */
    public TimelineEntry getProgressItem(int position) {
        // Throws ClassCastException if an element is not a TimelineEntry.
        return (TimelineEntry) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getProgressItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取新闻进展对象
        TimelineEntry item = getProgressItem(position);

        ProgressViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_progress_item_layout, null);
            holder = new ProgressViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_process_tag);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_news_process_title);
            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        // Stage index 0 to 5 picks the icon. Any other index leaves the background unchanged, so a
        // recycled view keeps the icon it had before.
        switch (item.getIndex()) {
            case 0: {
                holder.iconView.setBackgroundResource(R.drawable.news_process_cause);
                break;
            }
            case 1: {
                holder.iconView.setBackgroundResource(R.drawable.news_process_after);
                break;
            }
            case 2: {
                holder.iconView.setBackgroundResource(R.drawable.news_process_developing);
                break;
            }
            case 3: {
                holder.iconView.setBackgroundResource(R.drawable.news_process_upsurge);
                break;
            }
            case 4: {
                holder.iconView.setBackgroundResource(R.drawable.news_process_result);
                break;
            }
            case 5: {
                holder.iconView.setBackgroundResource(R.drawable.news_process_follow_up);
                break;
            }
        }

        // An icon is drawn only where a new stage starts. Example: indices [0, 0, 1] give visible,
        // invisible, visible. INVISIBLE keeps the icon's space, so the titles stay aligned.
        if (position > 0) {
            if (((TimelineEntry) items.get(position - 1)).getIndex() == item.getIndex())
                holder.iconView.setVisibility(View.INVISIBLE);
            else
                holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
        }

        // The title text comes from the entry's news channel type.
        holder.titleView.setText(item.getNews().getChannelType());
        // A new listener is attached on each bind, so a recycled row always opens the entry it
        // shows now.
        holder.titleView.setOnClickListener(new ProgressClickListener(this, item));

        return convertView;
    }
}
