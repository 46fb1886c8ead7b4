/*
 * Binds one picture row. The views are found once in the constructor, and bind fills them from the
 * adapter's item at the given position.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.view.BaseImageView;

/**
 * Holder for view types 7 and 8, the dark left and right picture rows of the gallery's recommend
 * list: one picture and the title. The constructor tags the view with itself.
 */
class BlackImageViewHolder extends NewsItemViewHolder {
    final NewsAdapter adapter;

    BaseImageView img_news1;
    TextView txt_news_title;

    public BlackImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        img_news1 = (BaseImageView) view.findViewById(R.id.img_news1);
        txt_news_title = (TextView) view.findViewById(R.id.txt_news_title);

        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        // The item at this position must be a NewsItem, or the cast fails.
        NewsItem item = (NewsItem) adapter.getItem(position);
        txt_news_title.setText(item.getNewsTitle());
        if (item.getThumbImageUrls() != null && !item.getThumbImageUrls().isEmpty()) {
            // Only the first thumbnail is shown, loaded with the adapter's shared options.
            adapter.loadImage((String) item.getThumbImageUrls().get(0), img_news1, adapter.imageOptions);
        } else {
            // With no thumbnail, the default picture replaces whatever this reused view showed for
            // an earlier row.
            img_news1.setImageResource(R.drawable.default_img_top_news);
        }
    }
}
