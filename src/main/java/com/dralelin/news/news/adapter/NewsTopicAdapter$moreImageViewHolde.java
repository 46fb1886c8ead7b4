/*
 * Fills a multi-image news row. Up to three image URLs are loaded into the three picture views in
 * order, the title is colored by read state, the date line shows a formatted comment count, and
 * the source label gets a themed background chosen by source type. The item, the image options,
 * loadImage and the Context all come from the owning NewsTopicAdapter.
 */
package com.dralelin.news.news.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.Optional;

import com.dralelin.news.R;
import com.dralelin.news.bean.NewsItem;

import java.util.List;

/**
 * 列表项的ViewHolder
 * 
 */
public class NewsTopicAdapter$moreImageViewHolde extends BaseViewHolder {
	@InjectViews({ R.id.img_news1, R.id.img_news2, R.id.img_news3 })
	@Optional
	List imageViews;
	@InjectView(R.id.txt_news_title)
	TextView txt_news_title;
	@InjectView(R.id.lay_atlas)
	View lay_atlas;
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

	public NewsTopicAdapter$moreImageViewHolde(NewsTopicAdapter adapter,View view) {
		super(adapter,view);
		this.adapter = adapter;
	}

	@Override
	public void bind(int position) {
		NewsItem item = adapter.getNewsItem(position);
		// Each slot is loaded only when the URL list is long enough. For example, two URLs fill
		// imageViews 0 and 1, and this method leaves slot 2 alone.
		if (item.getImageUrls() != null && item.getImageUrls().size() >= 1) {
			adapter.loadImage((String) item.getImageUrls().get(0), (ImageView) imageViews.get(0),
					adapter.displayOptions);
		}
		if (item.getImageUrls() != null && item.getImageUrls().size() >= 2) {
			adapter.loadImage((String) item.getImageUrls().get(1), (ImageView) imageViews.get(1),
					adapter.displayOptions);
		}
		if (item.getImageUrls() != null && item.getImageUrls().size() >= 3) {
			adapter.loadImage((String) item.getImageUrls().get(2), (ImageView) imageViews.get(2),
					adapter.displayOptions);
		}
		txt_news_title.setText(item.getNewsTitle());
		// Both markers are hidden on every bind, whatever the item holds.
		img_item_top.setVisibility(View.GONE);
		img_news_topic.setVisibility(View.GONE);
		// Resolves a theme attribute to a color resource so the title follows the active theme.
		// Read items get the read color and unread items get the unread color.
		TypedValue value = new TypedValue();
		adapter.context.getTheme().resolveAttribute(
				item.isRead() ? R.attr.list_item_title_read_color
						: R.attr.list_item_title_unread_color, value, true);
		txt_news_title.setTextColor(adapter.context.getResources().getColor(
				value.resourceId));
		// With zero comments the date line is empty. Otherwise the comment_count format string is
		// filled with the count.
		txt_news_date
				.setText(item.getCommentCount() == 0 ? ""
						: String.format(
								adapter.context.getString(R.string.comment_count),
								item.getCommentCount()));
		// getSource() must not be null, because trim is called on it.
		txt_news_source.setText(item.getSource().trim());
		TypedValue value1 = new TypedValue();
		// Background by source type: 1 net, 3 professor, 2 and any other value dralelin.
		switch (item.getSourceType()) {
		case 1:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_net_source_bg, value1, true);
			txt_news_source.setBackgroundResource(value1.resourceId);
			break;
		case 2:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_dralelin_source_bg, value1, true);
			txt_news_source.setBackgroundResource(value1.resourceId);
			break;
		case 3:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_professor_source_bg, value1, true);
			txt_news_source.setBackgroundResource(value1.resourceId);
			break;
		default:
			adapter.context.getTheme().resolveAttribute(
					R.attr.news_dralelin_source_bg, value1, true);
			txt_news_source.setBackgroundResource(value1.resourceId);
			break;
		}
	}

}
