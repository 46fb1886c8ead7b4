/*
 * Fills a row for a news item with up to three thumbnails. bind reads the item from the adapter by
 * position and loads the thumbnails through adapter.loadImage. It then colors the search keyword
 * in the title and sets the badge, topic marker, read or unread title color, comment count and
 * source label, whose background follows the source type. The context, keyword and image options
 * all come from the owning NewsAdapter.
 */
package com.dralelin.news.activity.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.dralelin.news.common.view.BaseImageView;

import java.util.List;

class MoreImageViewHolder extends NewsItemViewHolder {
    final NewsAdapter adapter;

    /**
     * Thumbnail views in layout order; bind pairs index n with thumbnail URL n.
     */
    @InjectViews(
            {R.id.img_news1, R.id.img_news2, R.id.img_news3}
    )
    List<BaseImageView> thumbnails;
    @InjectView(R.id.txt_news_title) TextView txt_news_title;
    @InjectView(R.id.lay_atlas) View lay_atlas;
    @InjectView(R.id.txt_news_source) TextView txt_news_source;
    @InjectView(R.id.txt_news_date) TextView txt_news_date;
    @InjectView(R.id.img_item_top) ImageView img_item_top;
    @InjectView(R.id.img_news_topic) View img_news_topic;

    public MoreImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);

        // The tag lets NewsAdapter.getView find and reuse this holder when the view is recycled.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = (NewsItem) adapter.getItem(position);

        // Each thumbnail loads only if the list has that many URLs. With two URLs, thumbnails 0
        // and 1 load, and the third keeps whatever it last showed because bind does not touch it.
        if (item.getThumbImageUrls() != null && item.getThumbImageUrls().size() >= 1){
            adapter.loadImage((String) item.getThumbImageUrls().get(0), thumbnails.get(0), adapter.imageOptions);
        }

        if (item.getThumbImageUrls() != null && item.getThumbImageUrls().size() >= 2){
            adapter.loadImage((String) item.getThumbImageUrls().get(1), thumbnails.get(1), adapter.imageOptions);
        }

        if (item.getThumbImageUrls() != null && item.getThumbImageUrls().size() >= 3){
            adapter.loadImage((String) item.getThumbImageUrls().get(2), thumbnails.get(2), adapter.imageOptions);
        }

        if (!TextUtils.isEmpty(adapter.searchKeyword) && item.getNewsTitle().contains(adapter.searchKeyword)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(item.getNewsTitle());
            // indexOf finds only the first match, so a keyword that appears twice is colored once;
            // for "new news" and "new", the span covers 0 to 3.
            int start = item.getNewsTitle().indexOf(adapter.searchKeyword);
            int end = start + adapter.searchKeyword.length();

            builder.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_news_title.setText(builder);
        } else {
            txt_news_title.setText(item.getNewsTitle());
        }

        adapter.updateBadge(img_item_top, item);

        img_news_topic.setVisibility(item.hasTopic() ? View.VISIBLE : View.GONE);

        //设置已读未读色彩的
        TypedValue out = new TypedValue();
        // With references followed, the theme attribute resolves to a color resource id, which
        // getColor turns into the actual color; isSpLine is the flag that NewsAdapter.markRead
        // sets.
        adapter.context.getTheme().resolveAttribute(item.isSpLine() ? R.attr.list_item_title_read_color : R.attr.list_item_title_unread_color,
                out, true);
        txt_news_title.setTextColor(adapter.context.getResources().getColor(out.resourceId));

        // A count of zero leaves the field blank; any other count is put into the comment_count
        // format string.
        txt_news_date.setText(item.getCommentCount() == 0 ? "" : String.format(adapter.context.getString(R.string.comment_count), item.getCommentCount()));
        txt_news_source.setText(item.getNewsSource().trim());


        TypedValue outs = new TypedValue();

        // Type 1 uses the net background and 3 the professor one. Type 2 and any other value share
        // the dralelin background.
        switch (item.getSourceType()) {
            case 1:
                adapter.context.getTheme().resolveAttribute(R.attr.news_net_source_bg, outs, true);
                txt_news_source.setBackgroundResource(outs.resourceId);
                break;
            case 2:
                adapter.context.getTheme().resolveAttribute(R.attr.news_dralelin_source_bg, outs, true);
                txt_news_source.setBackgroundResource(outs.resourceId);
                break;
            case 3:
                adapter.context.getTheme().resolveAttribute(R.attr.news_professor_source_bg, outs, true);
                txt_news_source.setBackgroundResource(outs.resourceId);
                break;
            default:
                adapter.context.getTheme().resolveAttribute(R.attr.news_dralelin_source_bg, outs, true);
                txt_news_source.setBackgroundResource(outs.resourceId);
                break;
        }
    }
}
