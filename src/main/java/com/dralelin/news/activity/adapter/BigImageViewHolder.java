/*
 * Fills the row used for a pinned first item: the title, with the first occurrence of the search
 * keyword in red, and a header image loaded through the adapter with its big-image options.
 */
package com.dralelin.news.activity.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.view.BaseImageView;

class BigImageViewHolder extends NewsItemViewHolder {
    /**
     * Supplies the item list, search keyword, context and image options that bind reads.
     */
    final NewsAdapter adapter;

    @InjectView(R.id.img_header) BaseImageView img_header;
    @InjectView(R.id.txt_news_title) TextView txt_news_title;

    public BigImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);

        // Storing the holder as the view's tag is what lets NewsAdapter.getView reuse it when the
        // row view is recycled.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = (NewsItem) adapter.getItem(position);

        if (!TextUtils.isEmpty(adapter.searchKeyword) && item.getNewsTitle().contains(adapter.searchKeyword)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(item.getNewsTitle());
            // Only the first occurrence is colored: for title "cat and cat" and keyword "cat",
            // start is 0 and end is 3.
            int start = item.getNewsTitle().indexOf(adapter.searchKeyword);
            int end = start + adapter.searchKeyword.length();

            builder.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_news_title.setText(builder);
        }else {
            txt_news_title.setText(item.getNewsTitle());
        }

        adapter.loadImage(item.getHeaderImageUrl(), img_header, adapter.bigImageOptions);
    }

}
