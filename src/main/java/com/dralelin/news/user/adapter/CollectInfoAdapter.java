/*
 * Binds MessageItem rows to an avatar and a line of text, and the type fixed at construction
 * selects one display for the whole list. Rows are recycled, but their two views are found by id
 * again on every bind. setData only swaps the list, so the caller has to call notifyDataSetChanged
 * for the list view to show the new data.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.view.CircleImageView;

import java.util.List;

/**
 * Short lists of the right-hand user panel: informs (type 1, the sender's avatar and the text) and
 * collects (type 6, the collected news' title).
 */
public class CollectInfoAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * 6 shows only the news title. Any other value shows the avatar and the message content.
     */
    private int type;
    private DisplayImageOptions imageOptions;

    public CollectInfoAdapter(Context context, List items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
        // Shows the default avatar while loading, caches in memory and on disc, and decodes at
        // RGB_565. It also clears a recycled view before loading, so the view never shows the
        // previous row's avatar.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
    }

    public void setData(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list. ListView asks only for
        // positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_collect_info_item, null);
        }
        CircleImageView avatarImg = (CircleImageView) convertView.findViewById(R.id.avatar_img);
        TextView contentTv = (TextView) convertView.findViewById(R.id.content_tv);
        // Every element must be a MessageItem. A null element leaves the recycled row's old text
        // and avatar in place.
        MessageItem item = (MessageItem) items.get(position);
        if (item != null) {
            NewsItem news = item.getNewsInfo();
            if (type == 6) {
                avatarImg.setVisibility(View.GONE);
                contentTv.setText(news == null ? "" : news.getNewsTitle());
            } else {
                avatarImg.setVisibility(View.VISIBLE);
                // An empty URL sets the default avatar directly rather than starting a load.
                if (TextUtils.isEmpty(item.getHeadUrl())) {
                    avatarImg.setImageResource(R.drawable.avatar_normal);
                } else {
                    ImageLoader.getInstance().displayImage(item.getHeadUrl(), avatarImg, imageOptions);
                }
                contentTv.setText(item.getContent());
            }
        }
        return convertView;
    }
}
