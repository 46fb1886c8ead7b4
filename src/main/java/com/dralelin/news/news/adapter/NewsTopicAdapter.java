/*
 * Shows a growing list of NewsItem objects in a ListView using three row layouts: title-only,
 * single-image and multi-image. getItemViewType picks the layout from the item. getView inflates
 * that layout or reuses the recycled row, then hands binding to a BaseViewHolder subclass. The
 * holders call back into the package-visible context, displayOptions, getNewsItem and loadImage.
 * addItems appends items and markRead flips one item's read flag, and each then redraws the list.
 */
package com.dralelin.news.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.bean.NewsItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsTopicAdapter extends BaseAdapter {

	Context context;
	DisplayImageOptions displayOptions;
	/**
	 * Raw list of NewsItem. It starts empty, and within this class only addItems adds to it.
	 */
	private List items;// 文章列表

	public NewsTopicAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		// IN_SAMPLE_INT shrinks images by a whole-number factor while decoding. RGB_565 uses two
		// bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img_top_news)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
	}

	public NewsItem getNewsItem(int position) {
		return (NewsItem) items.get(position);
	}

	/**
	 * Matches on both channel type and news id, marks only the first match, and redraws only when
	 * a match is found. newsId must not be null, because equals is called on it.
	 */
	public void markRead(int channelType, String newsId) {
		for (NewsItem item : (List<NewsItem>) items) {
			if (item.getChannelType() == channelType&& newsId.equals(item.getNewsId())) {
				item.setRead(true);
				notifyDataSetChanged();
				return;
			}
		}
	}

	// 无网络且没有磁盘缓存时，仅在已连接的情况下加载图片，否则显示默认图
	void loadImage(String imageUrl, ImageView imageView,
			DisplayImageOptions options) {
		// A cache file that is not null counts as the image being available offline.
		File imagePath = ImageLoader.getInstance().getDiscCache().get(imageUrl);
		// Checks run in this order: if the network is available or a cache file exists, the image
		// is loaded; otherwise, if connected, it is loaded; otherwise default_img_top_news is
		// shown and nothing is requested.
		if (NetworkUtils.isNetworkAvailable(context) || imagePath != null) {
			ImageLoader.getInstance().displayImage(
					imageUrl, imageView, options, imageListener);
		} else {
			if (ConnectivityUtils.isConnected(context)) {
				ImageLoader.getInstance().displayImage(
						imageUrl,
						imageView,
						options, imageListener);
			} else {
				imageView.setImageResource(R.drawable.default_img_top_news);
			}
		}
	}

	// 加载更多新闻数据
	public void addItems(List listAfter) {
		items.addAll(listAfter);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the values getItemViewType can return, 0 to 2, so the ListView keeps a
		// separate recycle pool for each layout.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		NewsItem newsItem = getNewsItem(position);
		// A null URL list or an empty news id gives type 0, exactly one URL gives type 1, and any
		// other size, including zero, gives type 2. For example, an item with an id and three URLs
		// is type 2, while an item with no id is type 0 even if it has images.
		if (newsItem.getImageUrls() == null
				|| TextUtils.isEmpty(newsItem.getNewsId())) {
			return 0;// 没有图片
		} else if (newsItem.getImageUrls().size() == 1) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = null;
		int type = getItemViewType(position);
		// A fresh row gets the layout for its type inflated, and a holder is built over that new
		// view.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_topic_adapter_preocesser_of_layout, null);
				holder = new NewsTopicAdapter$processerViewHolde(this, convertView);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_event_item_layout, null);
				holder = new NewsTopicAdapter$oneImageViewHolde(this, convertView);
				break;
			case 2:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_image_item_layout, null);
				holder = new NewsTopicAdapter$moreImageViewHolde(this, convertView);
				break;
			}
		} else {
			// A reused row keeps the holder stored in its tag when the holder matches the type.
			// Otherwise a new holder of the right type is built over the old view.
			Object obj = convertView.getTag();
			switch (type) {
			case 0:
				if (obj instanceof NewsTopicAdapter$processerViewHolde) {
					holder = (NewsTopicAdapter$processerViewHolde) obj;
				} else {
					holder = new NewsTopicAdapter$processerViewHolde(this, convertView);
				}
				break;
			case 1:
				if (obj instanceof NewsTopicAdapter$oneImageViewHolde) {
					holder = (NewsTopicAdapter$oneImageViewHolde) obj;
				} else {
					holder = new NewsTopicAdapter$oneImageViewHolde(this, convertView);
				}
				break;
			case 2:
				if (obj instanceof NewsTopicAdapter$moreImageViewHolde) {
					holder = (NewsTopicAdapter$moreImageViewHolde) obj;
				} else {
					holder = new NewsTopicAdapter$moreImageViewHolde(this, convertView);
				}
				break;
			}
		}
		// bind runs for both fresh and reused rows, so every row is redrawn from the item at this
		// position.
		holder.bind(position);
		return convertView;
	}
	
	/**
	 * One shared FadeInImageListener is passed to every displayImage call made by loadImage. It is
	 * created when the adapter is constructed, before the constructor body runs.
	 */
	private com.dralelin.news.activity.adapter.FadeInImageListener imageListener = new com.dralelin.news.activity.adapter.FadeInImageListener();
	
}
