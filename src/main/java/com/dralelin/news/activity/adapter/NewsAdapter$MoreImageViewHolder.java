/*
 * Fills a news row that shows up to three thumbnails together with the title, source label,
 * comment count and relative date. After the constructor injects the views and tags the row,
 * bind(position) reads the NewsItem from the adapter. It loads each thumbnail whose URL exists and
 * highlights the adapter's keyword in the title. It then colours the title by read state from
 * theme attributes, shows the top marker, and picks the source label background from the item's
 * source type. Colours and backgrounds are resolved from the adapter context's current theme on
 * every bind, so they follow a theme switch.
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
import butterknife.InjectViews;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.BaseImageView;

import java.util.List;

class NewsAdapter$MoreImageViewHolder extends NewsItemViewHolder {
    @InjectView(R.id.txt_news_title)
    TextView txt_news_title;
    /**
     * Filled in the order img_news1, img_news2, img_news3, matching URL indexes 0 to 2 in bind.
     */
    @InjectViews({R.id.img_news1, R.id.img_news2, R.id.img_news3})
    List<BaseImageView> thumbnails;
    @InjectView(R.id.lay_atlas)
    View lay_atlas;
    @InjectView(R.id.txt_news_source)
    TextView txt_news_source;
    @InjectView(R.id.txt_news_date)
    TextView txt_news_date;
    @InjectView(R.id.img_item_top)
    ImageView img_item_top;
    final NewsAdapter adapter;

    public NewsAdapter$MoreImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = adapter.getItemAt(position);
        // The three checks are independent size tests. With two URLs, thumbnails 0 and 1 are
        // loaded and thumbnail 2 is not touched by this call. A null URL list loads nothing.
        if (item.getImageUrls() != null && item.getImageUrls().size() >= 1) {
            adapter.displayImage(item.getImageUrls().get(0), thumbnails.get(0), adapter.thumbImageOptions);
        }

        if (item.getImageUrls() != null && item.getImageUrls().size() >= 2) {
            adapter.displayImage(item.getImageUrls().get(1), thumbnails.get(1), adapter.thumbImageOptions);
        }

        if (item.getImageUrls() != null && item.getImageUrls().size() >= 3) {
            adapter.displayImage(item.getImageUrls().get(2), thumbnails.get(2), adapter.thumbImageOptions);
        }
        // The keyword is highlighted in red only at its first occurrence; an empty keyword or a
        // title without it shows the plain title.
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
        // For source type 0 the top marker stays hidden even when isTop() is true; for every other
        // type it follows isTop().
        if (item.getSourceType() == 0) {
            img_item_top.setVisibility(View.GONE);
        } else {
            img_item_top.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        }

        // The title colour comes from a theme attribute, the read colour when isSpLine() is true
        // and the unread colour otherwise. It is then looked up through the resource id the
        // attribute resolves to.
        TypedValue typedValue = new TypedValue();
        adapter.context.getTheme().resolveAttribute(item.isSpLine() ?
                        R.attr.list_item_title_read_color : R.attr.list_item_title_unread_color,
                typedValue, true);
        txt_news_title.setTextColor(adapter.context.getResources().getColor(typedValue.resourceId));
        // For a comment count of 5 the text is the comment_count string formatted with 5, then " |
        // ", then the relative time. For 0 only the relative time is shown.
        txt_news_date.setText((item.getCommentCount() == 0 ? "" : String.format(adapter.context.getString(R.string.comment_count), item.getCommentCount()) + " | ") + DateTimeUtils.formatRelativeTime(item.getDate()));
        // getSource() must be non-null here, since it is trimmed directly.
        txt_news_source.setText(item.getSource().trim());
        TypedValue tag = new TypedValue();
        // Types 2 and 3 and any other value each get a themed background, and type 1 gets the
        // net-source background. Type 2 and the default share the same attribute, so type 0 ends
        // up with that background too.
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
            default:
                adapter.context.getTheme().resolveAttribute(R.attr.news_dralelin_source_bg, tag, true);
                txt_news_source.setBackgroundResource(tag.resourceId);

        }
    }
}
