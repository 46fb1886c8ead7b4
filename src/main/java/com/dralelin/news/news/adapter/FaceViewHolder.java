/*
 * Caches the emoji image view of one FaceAdapter cell.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;

class FaceViewHolder {
    public ImageView imageView;
    final FaceAdapter adapter;

    FaceViewHolder(final FaceAdapter adapter) {
        this.adapter = adapter;
    }
}
