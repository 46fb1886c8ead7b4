/*
 * Base for news row holders: it keeps the owning adapter and binds a row by position.
 */
package com.dralelin.news.activity.adapter;

public abstract class NewsItemViewHolder {

    final NewsAdapter adapter;

    public NewsItemViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void bind(int position);

}
