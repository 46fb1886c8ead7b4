package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * Base of the NewsTopicAdapter row holders; bind fills the row for the item at the given position.
 */
public abstract class BaseViewHolder {

    final NewsTopicAdapter adapter;

    public BaseViewHolder(NewsTopicAdapter adapter, View view) {
        this.adapter = adapter;
    }

    public abstract void bind(int position);
}
