/*
 * Caches a store row's image, title, points text and exchange button, so getView avoids repeated
 * findViewById lookups.
 */
package com.dralelin.news.user.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存视图
 */
public class IntegralViewHolder {

    public IntegralViewHolder(IntegralStoreAdapter adapter) {
        this.adapter = adapter;
    }
    final IntegralStoreAdapter adapter;
    public ImageView avatarImage;
    public TextView goodsNameText;
    public TextView goodsIntegralText;

    public Button exchangeButton;

}
