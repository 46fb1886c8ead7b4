/*
 * Common base for the NewsListAdapter row holders; bind(position) fills the held views from the
 * adapter's item at that position.
 */
package com.dralelin.news.user.adapter;

public abstract class BaseViewHolder {
    final NewsListAdapter adapter;

    public BaseViewHolder(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void bind(int position);
}
