/*
 * Fills a single-image news row from the adapter's item at a position. The first URL goes to
 * img_news1, the title is colored by read state, and the date line shows the comment count. The
 * source label gets a themed text color and a background chosen by source type. Source type 0
 * instead removes the background, switches the label to the time color at size 12, and writes the
 * comment count even when it is zero.
 */
package com.dralelin.news.news.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;
import com.dralelin.news.bean.NewsItem;

/**
 * 列表项的ViewHolder
 * 
 */
public class NewsTopicAdapter$oneImageViewHolde extends BaseViewHolder {
	@InjectView(R.id.img_news1)
	@Optional
	BaseImageView img_news1;
	@InjectView(R.id.txt_news_title)
	TextView txt_news_title;
	@InjectView(R.id.txt_news_source)
	@Optional
	TextView txt_news_source;
	@InjectView(R.id.txt_news_date)
	@Optional
	TextView txt_news_date;
	@InjectView(R.id.img_item_top)
	@Optional
	ImageView img_item_top;
	@InjectView(R.id.img_news_topic)
	@Optional
	View img_news_topic;
	final NewsTopicAdapter adapter;

	public NewsTopicAdapter$oneImageViewHolde(NewsTopicAdapter adapter,View view) {
		super(adapter,view);
		this.adapter = adapter;
	}

	@Override
	public void bind(int position) {
		NewsItem item = adapter.getNewsItem(position);
		// Skipped when the layout has no img_news1 view or the item has no URL list. Otherwise URL
		// 0 goes through the adapter's loadImage.
		if (item != null && item.getImageUrls() != null && img_news1 != null) {
			adapter.loadImage((String) item.getImageUrls().get(0), img_news1, adapter.displayOptions);
		}
		txt_news_title.setText(item.getNewsTitle());
		img_item_top.setVisibility(View.GONE);
		img_news_topic.setVisibility(View.GONE);
		TypedValue value = new TypedValue();
		adapter.context.getTheme().resolveAttribute(
				item.isRead() ? R.attr.list_item_title_read_color
						: R.attr.list_item_title_unread_color, value, true);
		txt_news_title.setTextColor(adapter.context.getResources().getColor(
				value.resourceId));
		txt_news_date
				.setText(item.getCommentCount() == 0 ? ""
						: String.format(
								adapter.context.getString(R.string.comment_count),
								item.getCommentCount()));
		txt_news_source.setText(item.getSource().trim());
		// The source text color is set from the theme before the switch, so case 0 can replace it
		// with the time color.
		TypedValue valuesource = new TypedValue();
	    adapter.context.getTheme().resolveAttribute(
				R.attr.source_color, valuesource, true);
	    txt_news_source.setTextColor(adapter.context.getResources().getColor(
				valuesource.resourceId));
		// Values outside 0 to 3 match no case, so the label keeps the background it already had.
		switch (item.getSourceType()) {
		case 1:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_net_source_bg, value, true);
			txt_news_source.setBackgroundResource(value.resourceId);
			break;
		case 2:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_dralelin_source_bg, value, true);
			txt_news_source.setBackgroundResource(value.resourceId);
			break;
		case 3:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_professor_source_bg, value, true);
			txt_news_source.setBackgroundResource(value.resourceId);
			break;
		// Type 0 uses no background, the time color and 12sp text. It also writes the comment
		// count even when the count is 0, replacing the empty text set above.
		case 0:
			txt_news_source.setBackgroundDrawable(null);
			adapter.context.getTheme().resolveAttribute(
					R.attr.time, valuesource, true);
			txt_news_source.setTextColor(adapter.context.getResources().getColor(
					valuesource.resourceId));
			txt_news_source.setTextSize(12);
			txt_news_date
			.setText(String.format(
					adapter.context.getString(R.string.comment_count),
					item.getCommentCount()));
			break;
		}
	}
}
