/*
 * Shared base for NewsTopicAdapter row holders: all view wiring happens once, in the constructor,
 * and bind is then called for each position the row shows.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the NewsTopicAdapter row holders: binds the row's views (the holder's $$ViewInjector) and
 * tags the row with the holder; bind fills the row for the item at the given position.
 */
public abstract class BaseViewHolder {

    final NewsTopicAdapter adapter;

    public BaseViewHolder(NewsTopicAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        view.setTag(this);
    }

    public abstract void bind(int position);
}
