/*
 * Fills a news row that shows one large header image under a title. The constructor binds the
 * row's views through ButterKnife and tags the row with this holder. On each bind(position), the
 * holder reads the NewsItem from the owning adapter and writes the title, highlighting the
 * adapter's search keyword when present. It then asks the adapter to load the item's middle image
 * with the adapter's shared header options.
 */
package com.dralelin.news.activity.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.view.BaseImageView;

/**
 * Holds no per-item state: every value it shows is read again from the adapter on each bind.
 */
class NewsAdapter$BigImageViewHolder extends NewsItemViewHolder {
    @InjectView(R.id.img_header)
    BaseImageView img_header;
    @InjectView(R.id.txt_news_title)
    TextView txt_news_title;
    final NewsAdapter adapter;

    /**
     * The views are injected before the tag is set, so anything that reads the holder back from
     * the view finds its fields already populated.
     */
    public NewsAdapter$BigImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = adapter.getItemAt(position);
        // Only the first occurrence of the keyword is coloured red: for the title "Market news
        // today" and the keyword "news", start is 7 and end is 11. A title without the keyword, or
        // an empty keyword, is shown as plain text.
        if (!TextUtils.isEmpty(adapter.keyword)) {
            if (item.getTitle().contains(adapter.keyword)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(item.getTitle());
                int start = item.getTitle().indexOf(adapter.keyword);
                int end = start + adapter.keyword.length();
                ssb.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_news_title.setText(ssb);
            } else {
                txt_news_title.setText(item.getTitle());

            }
        } else {
            txt_news_title.setText(item.getTitle());

        }
        adapter.displayImage(item.getMiddleImageUrl(), img_header, adapter.headerImageOptions);

    }

}
