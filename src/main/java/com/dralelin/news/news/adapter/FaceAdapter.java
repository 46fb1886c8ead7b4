/*
 * Binds emoji-picker cells from a list of ImageItem, where each item's count field holds a
 * drawable resource id. The row count is captured once in the constructor, so later changes to the
 * list size are not reported. Each cell reuses its FaceViewHolder through the view's tag.
 */
package com.dralelin.news.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.ImageItem;

import java.util.List;

/**
 * 表情图片gridView适配器
 *
 */
public class FaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    /**
     * Snapshot of items.size() taken at construction.
     */
    private int count = 0;

    public FaceAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.count = items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        //暂存控件View
        FaceViewHolder holder;
        // The cast requires every list element to be an ImageItem.
        ImageItem item = (ImageItem) items.get(position);
        //缓存convertView内存
        if (convertView == null) {
            holder = new FaceViewHolder(this);
            convertView = inflater.inflate(R.layout.item_face, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_iv_face);

            convertView.setTag(holder);
        } else {
            holder = (FaceViewHolder) convertView.getTag();
        }
        // A delete cell shows its icon with no background.
        if (item.count == R.drawable.face_del_icon) {
            convertView.setBackgroundDrawable(null);
            holder.imageView.setImageResource(item.count);
        } else if (TextUtils.isEmpty(item.label)) {
            convertView.setBackgroundDrawable(null);
            holder.imageView.setImageDrawable(null);
        } else {
            // The ImageItem is stored on the image view, so code that gets the view can read back
            // which emoji it shows.
            holder.imageView.setTag(item);
            holder.imageView.setImageResource(item.count);
        }
        return convertView;
    }

}
