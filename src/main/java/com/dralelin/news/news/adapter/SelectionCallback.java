/*
 * Base for callbacks that are told a selected position, each bound to a NewsCommentAdapter.
 */
package com.dralelin.news.news.adapter;

public abstract class SelectionCallback {
    final NewsCommentAdapter adapter;
    public SelectionCallback(NewsCommentAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void onSelected(int position);
}
