/*
 * Holds the title and image views of one news row and fills them from the NewsItem at a given
 * position.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.view.BaseImageView;

class NewsViewHolder extends NewsItemViewHolder {

    final NewsAdapter adapter6;

    TextView title;
    BaseImageView image;

    public NewsViewHolder(NewsAdapter newsAdapter, View view) {
        super(newsAdapter);

        this.adapter6 = newsAdapter;
        this.title = (TextView) view.findViewById(R.id.txt_news_title);
        this.image = (BaseImageView) view.findViewById(R.id.img_news1);

        // Tagging the row with this holder lets a recycled row hand it back without further view
        // lookups.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = (NewsItem) adapter6.getItem(position);

        // No image load is started for an item without a middle image URL.
        if (item.getMiddleImageUrlValue() != null)
            adapter6.loadImage(item.getMiddleImageUrlValue(), this.image, this.adapter6.imageOptions);

        this.title.setText(item.getNewsTitle());
    }
}
