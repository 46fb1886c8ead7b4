/*
 * Holds the icon, name and number views of one subscription row, looked up once from the inflated
 * row view.
 */
package com.dralelin.news.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.R;

class SubscribeViewHolder {
    final SubscribeAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView numberView;

    public SubscribeViewHolder(final SubscribeAdapter adapter, final View view) {
        this.adapter = adapter;
        this.iconView = (ImageView)view.findViewById(R.id.img_channel_icon);
        this.nameView = (TextView)view.findViewById(R.id.txt_channel_name);
        this.numberView = (TextView)view.findViewById(R.id.number_tv);
    }
}
