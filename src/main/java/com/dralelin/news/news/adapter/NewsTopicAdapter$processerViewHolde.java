/*
 * Binds a text-only news row by copying the title of the adapter's item at the given position into
 * its one injected title view. No image, color or source handling happens here.
 */
package com.dralelin.news.news.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dralelin.news.R;

public class NewsTopicAdapter$processerViewHolde extends BaseViewHolder {
	@InjectView(R.id.txt_news_title)
	TextView txt_news_title;
	final NewsTopicAdapter adapter;

	public NewsTopicAdapter$processerViewHolde(NewsTopicAdapter adapter,View view) {
		super(adapter,view);
		this.adapter = adapter;
	}

	@Override
	public void bind(int position) {
		txt_news_title.setText(adapter.getNewsItem(position).getNewsTitle());
	}

}
