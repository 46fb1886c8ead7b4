/*
 * Keeps the single image view of a picture row, looked up once from the row layout, and the owning
 * adapter.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dralelin.news.R;

class PictureViewHolder {

    ImageView image;
    final PictureAdapter adapter;

    public PictureViewHolder(PictureAdapter adapter2, View view) {

        adapter = adapter2;
        image = (ImageView) view.findViewById(R.id.imgView);

    }
}
