/*
 * Fills a news row with one thumbnail beside the title, source label and a comment-count/date
 * line. bind(position) takes the NewsItem from the adapter and loads the first image URL. It
 * writes the title with keyword highlighting and read-state colour, then the date line and source.
 * A switch on the source type restyles the source label. The tag TypedValue is reused across theme
 * lookups, so each resolveAttribute call overwrites the previous result before it is read.
 */
package com.dralelin.news.activity.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.BaseImageView;

class NewsAdapter$OneImageViewHolder extends NewsItemViewHolder {
    @InjectView(R.id.img_news1)
    BaseImageView img_news1;
    @InjectView(R.id.txt_news_title)
    TextView txt_news_title;
    @InjectView(R.id.txt_news_source)
    TextView txt_news_source;
    @InjectView(R.id.txt_news_date)
    TextView txt_news_date;
    @InjectView(R.id.img_item_top)
    ImageView img_item_top;
    final NewsAdapter adapter;

    public NewsAdapter$OneImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = adapter.getItemAt(position);
        // A null item, URL list, image view or thumb options skips the image load. get(0) still
        // needs the list to hold at least one URL.
        if (item != null && item.getImageUrls() != null && img_news1 != null && adapter.thumbImageOptions != null && item.getImageUrls() != null) {
            adapter.displayImage(item.getImageUrls().get(0), img_news1, adapter.thumbImageOptions);
        }
        // Highlights the first occurrence of the adapter's keyword in red. Without a keyword, or
        // when the title lacks it, the plain title is set.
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
        // The top marker is hidden for source type 0 whatever isTop() says; for other types it
        // shows only when isTop() is true.
        if (item.getSourceType() == 0) {
            img_item_top.setVisibility(View.GONE);
        } else {
            img_item_top.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        }

        // The attribute is chosen by isSpLine(): the read title colour when it is true, the unread
        // colour otherwise. The colour is fetched through the resolved resource id.
        TypedValue typedValue = new TypedValue();
        adapter.context.getTheme().resolveAttribute(item.isSpLine() ?
                        R.attr.list_item_title_read_color : R.attr.list_item_title_unread_color,
                typedValue, true);
        txt_news_title.setTextColor(adapter.context.getResources().getColor(typedValue.resourceId));

        // A nonzero count prefixes the formatted comment count and " | " to the relative time. A
        // count of 0 leaves only the relative time, unless source type 0 overwrites this text
        // below.
        txt_news_date.setText((item.getCommentCount() == 0 ? "" : String.format(adapter.context.getString(R.string.comment_count), item.getCommentCount()) + " | ") + DateTimeUtils.formatRelativeTime(item.getDate()));
        txt_news_source.setText(item.getSource().trim());
        TypedValue tag = new TypedValue();
        // The themed source_color is applied before the switch, so type 0 can replace it with the
        // time colour.
        adapter.context.getTheme().resolveAttribute(R.attr.source_color, tag, true);
        txt_news_source.setTextColor(adapter.context.getResources().getColor(tag.resourceId));
        // Types 1, 2 and 3 pick a themed background. Any type outside 0 to 3 matches no case and
        // leaves the label's background as it was.
        switch (item.getSourceType()) {
            case 2:
                adapter.context.getTheme().resolveAttribute(R.attr.news_dralelin_source_bg, tag, true);
                txt_news_source.setBackgroundResource(tag.resourceId);
                break;
            case 1:
                adapter.context.getTheme().resolveAttribute(R.attr.news_net_source_bg, tag, true);
                txt_news_source.setBackgroundResource(tag.resourceId);
                break;
            case 3:
                adapter.context.getTheme().resolveAttribute(R.attr.news_professor_source_bg, tag, true);
                txt_news_source.setBackgroundResource(tag.resourceId);
                break;
            // Type 0 drops the label background and recolours it with the time attribute. It sets
            // the text size to 12 in scaled pixels. The date line then shows only the formatted
            // comment count, with no relative time, even when the count is 0.
            case 0:
                txt_news_source.setBackgroundDrawable(null);
                adapter.context.getTheme().resolveAttribute(R.attr.time, tag, true);
                txt_news_source.setTextColor(adapter.context.getResources().getColor(tag.resourceId));
                txt_news_source.setTextSize(12);
                txt_news_date.setText(String.format(adapter.context.getString(R.string.comment_count), item.getCommentCount()));
                break;
        }
    }
}
