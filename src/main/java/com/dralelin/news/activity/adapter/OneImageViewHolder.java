/*
 * Fills a single-thumbnail news row. bind loads the first thumbnail URL and colors the search
 * keyword in the title. It then sets the badge, topic marker, read or unread title color, comment
 * count and source label from the item and the owning NewsAdapter's theme context. Source type 0
 * restyles the label as plain small text and always shows a count, while types 1 to 3 get a themed
 * background.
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

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.view.BaseImageView;

class OneImageViewHolder extends NewsItemViewHolder {
    final NewsAdapter adapter;

    @InjectView(R.id.img_news1) BaseImageView img_news1;
    @InjectView(R.id.txt_news_title) TextView txt_news_title;
    @InjectView(R.id.txt_news_source) TextView txt_news_source;
    @InjectView(R.id.txt_news_date) TextView txt_news_date;
    @InjectView(R.id.img_item_top) ImageView img_item_top;
    @InjectView(R.id.img_news_topic) View img_news_topic;

    public OneImageViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);

        // The tag is how NewsAdapter.getView recovers this holder when the row view is recycled.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        NewsItem item = (NewsItem) adapter.getItem(position);
        // Only the first URL is used, so a non-null list must hold at least one entry; a null list
        // leaves the image untouched.
        if(item != null && item.getThumbImageUrls() != null){
           if(img_news1 != null && adapter.imageOptions != null){
                if(item.getThumbImageUrls() != null){
                  adapter.loadImage((String) item.getThumbImageUrls().get(0), img_news1, adapter.imageOptions);
                }
           }
        }

        if (!TextUtils.isEmpty(adapter.searchKeyword) && item.getNewsTitle().contains(adapter.searchKeyword)) {
            //构造器
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(item.getNewsTitle());
            // Only the first occurrence is colored: for title "rain and rain" and keyword "rain",
            // start is 0 and end is 4.
            int start = item.getNewsTitle().indexOf(adapter.searchKeyword);
            int end = start + adapter.searchKeyword.length();
            //标红的方法
            builder.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //标红
            txt_news_title.setText(builder);
        }else {
            txt_news_title.setText(item.getNewsTitle());
        }

        adapter.updateBadge(img_item_top, item);

        img_news_topic.setVisibility(item.hasTopic() ? View.VISIBLE : View.GONE);

        //设置已读未读色彩的
        TypedValue out = new TypedValue();
        // Resolves to the read or unread color resource from the theme; isSpLine is the flag that
        // NewsAdapter.markRead sets.
        adapter.context.getTheme().resolveAttribute(item.isSpLine() ? R.attr.list_item_title_read_color : R.attr.list_item_title_unread_color,
                out, true);
        txt_news_title.setTextColor(adapter.context.getResources().getColor(out.resourceId));

        // 显示评论数
        txt_news_date.setText(item.getCommentCount() == 0 ? "" : String.format(adapter.context.getString(R.string.comment_count), item.getCommentCount()));

        // 显示新闻来源颜色的
        TypedValue outs = new TypedValue();
        // This text color is set for every source type; type 0 below replaces it with the time
        // color.
        adapter.context.getTheme().resolveAttribute(R.attr.source_color,outs,true);
        txt_news_source.setTextColor(adapter.context.getResources().getColor(outs.resourceId));
        txt_news_source.setText(item.getNewsSource().trim());

        // A value outside 0 to 3 matches no case, so the label keeps whatever background and size
        // it had from its previous bind.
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
            // Drops the background, uses the time color and 12 sp text, and shows the count even
            // when it is 0, overriding the blank set above.
            case 0:
                txt_news_source.setBackgroundDrawable(null);
                adapter.context.getTheme().resolveAttribute(R.attr.time, outs, true);
                txt_news_source.setTextColor(adapter.context.getResources().getColor(outs.resourceId));
                txt_news_source.setTextSize(12);
                txt_news_date.setText(String.format(adapter.context.getString(R.string.comment_count), item.getCommentCount()));
                break;
        }

    }

}
