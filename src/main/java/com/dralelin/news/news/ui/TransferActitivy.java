/*
 * Entry screen for incoming links. It reads the path segments of the launching URI and opens the
 * news detail, image or home screen, then finishes itself. Segment 0 gives the type, segment 1 the
 * channel type and segment 2 the news id.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.NewsItem;

import java.util.List;

public class TransferActitivy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_loading_layout);
		Uri uri = getIntent().getData();
		List<String> segments = uri.getPathSegments();
		Intent intent = new Intent();
		
		// An empty path has no type to read, so the home screen opens.
		if (segments == null || segments.size() < 1) {
			intent.setClass(this, NewsHomeActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		
		int newsType;
		try {
			newsType = Integer.parseInt(segments.get(0));
		} catch (NumberFormatException e) {
			// A non-numeric type becomes -1, which falls into the default branch below.
			newsType = -1;
		}
		switch (newsType) {
			case 1:
				intent.setClass(this, NewsDetailActivity.class);
				break;

			case 2:
				intent.setClass(this, ImageActivity.class);
				break;

			//新闻首页
			default:
			// default is stacked with 22, so any type other than 1 or 2 opens the home screen
			// without extras.
			case 22:
				intent.setClass(this, NewsHomeActivity.class);
				startActivity(intent);
				finish();
				return;
		}
		
		// Types 1 and 2 also need channel and id segments; a path of 1/5, for example, has only
		// two segments and goes home.
		if (segments.size() < 3) {
			intent.setClass(this, NewsHomeActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		
		// For the path 1/5/abc this builds an item with type 1, channel 5, id abc and original id
		// "-1", then opens the detail screen.
		NewsItem news = new NewsItem();
		news.setNewsId(segments.get(2));
		news.setOriginalNewsId("-1");
		news.setNewsType(newsType);
		news.setChannelType(Integer.parseInt(segments.get(1)));
		
		intent.putExtra("isHotDetail", "0");
		intent.putExtra("news", news);
		intent.putExtra(NewsItem.newsTypeKey, news.getNewsType());
		intent.putExtra(NewsItem.channelTypeKey, news.getChannelType());
		intent.putExtra(NewsItem.newsIdKey, news.getNewsId());
		
		startActivity(intent);
		finish();
	}
}
