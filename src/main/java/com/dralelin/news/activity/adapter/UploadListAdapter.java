/*
 * Binds a list of SubjectInfo uploads to rows, each showing a name, creation time, review status
 * and either up to four image thumbnails or one video cover. getView reuses rows through
 * UploadItemHolder, picks the visible controls and status text from the item's status, and
 * attaches ItemActionListener instances that forward clicks to the UploadListener given at
 * construction. loadImage fetches thumbnails through Universal Image Loader, resolving each
 * material's path to a local file URI or a server URL.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.ResourceUtil;

import java.util.List;

/**
 * 上传列表适配器
 */
public class UploadListAdapter extends ArrayAdapter<Object> {

	private Context context;
    /**
     * getCount, getItem and getView read this field, not ArrayAdapter's own list, so setItems
     * changes what the rows show; setItems does not itself call notifyDataSetChanged.
     */
    private List items;
    
	/**
	 * Package-private so ItemActionListener can read it at click time; it may be null, in which
	 * case clicks are ignored.
	 */
	UploadListener listener;


	public UploadListAdapter(Context context,List items,
			UploadListener listener) {
		super(context, 0, items);
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Returns without change when either view or item is null. showDefault decides what an item
	 * with no usable path shows: the placeholder, or nothing (INVISIBLE).
	 */
	private void loadImage(ImageView imageView, NewsItem2 newsItem2, int status,
			int materialType, boolean showDefault, int defaultImgId) {
		if (newsItem2 == null || imageView == null)
			return;

		// The placeholder is set first, so a recycled view does not keep the previous row's
		// picture while the loader works.
		imageView.setImageResource(defaultImgId);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default_subject) // 在下载过程中，显示默认图片
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 缩放类型
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片解码类型
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.build();

		// 状态4（未上传）时只取缩略图或图片地址，其余状态再退到原图地址
		if (status != 4) {
			// For these statuses the fallback order is source, then title, then url, and the first
			// non-empty one wins.
			String path = newsItem2.getSource();
			if (TextUtils.isEmpty(path))
				path = newsItem2.getTitle();
			if (TextUtils.isEmpty(path))
				path = newsItem2.getUrl();
			if (!TextUtils.isEmpty(path)) {
				imageView.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(
						path.contains(StoragePaths.externalRoot) ? "file://" + path
								: ResourceUtil.getString(R.string.activity_image_url)
										+ path, imageView, options);
			} else {
				if (showDefault) {
					imageView.setImageResource(defaultImgId);
				} else {
					imageView.setVisibility(View.INVISIBLE);
				}
			}

		} else {
			// If source and title are both empty, the view keeps the placeholder when showDefault
			// is set and is hidden otherwise.
			String path = newsItem2.getSource();
			if (TextUtils.isEmpty(path)) {
				path = newsItem2.getTitle();
				if (!TextUtils.isEmpty(path)) {
					imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							path.contains(StoragePaths.externalRoot) ? "file://" + path
									: ResourceUtil.getString(R.string.activity_image_url)
											+ path, imageView, options);
				} else if (!showDefault) {
					imageView.setVisibility(View.INVISIBLE);
				}

			} else {
				if (!TextUtils.isEmpty(path)) {
					imageView.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									path.contains(StoragePaths.externalRoot) ? "file://"
											+ path
											: ResourceUtil.getString(R.string.activity_image_url)
													+ path, imageView, options);
				} else if (!showDefault) {
					imageView.setVisibility(View.INVISIBLE);
				}

			}

		}

	}

	/**
	 * The element is cast directly, so any element that is not a SubjectInfo throws
	 * ClassCastException.
	 */
	public SubjectInfo getUploadItem(int index) {
		return (SubjectInfo) items.get(index);
	}
	
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getUploadItem(position);
	}

	@Override
	public long getItemId(int position) {
		// ArrayAdapter's implementation returns the position itself as the ID.
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered, and its holder is stored as the
		// tag so later binds skip the view lookups.
		UploadItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.a_activity_upload_list_image_item, null);
			holder = new UploadItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (UploadItemHolder) convertView.getTag();
		}

		final SubjectInfo item = (SubjectInfo) items.get(position);
		// A null item returns the view as it was, so a recycled row still shows its previous
		// content.
		if (item != null) {
			holder.nameView.setText(item.getSubjectName());
			holder.createView.setText("创建于" + item.getCreateTime());
			// Reset here because a recycled row may still show the reason from a status 2 item.
			holder.remarkView.setVisibility(View.GONE);

			// Statuses 0 and 3 both mean under review. Only status 1 shows the check button, and
			// only status 4 shows delete and upload; a status outside 0 to 4 leaves the controls
			// as the recycled row had them. Listeners are rebuilt on each bind so they capture
			// this row's item and position.
			switch (item.getStatus()) {
			case 0:
			case 3:
				holder.deleteView.setVisibility(View.GONE);
				holder.statusView.setText("审核中");
				holder.statusView.setTextColor(Color.RED);
				holder.uploadButton.setVisibility(View.GONE);
				holder.checkButton.setVisibility(View.GONE);
				break;
			case 1:
				holder.deleteView.setVisibility(View.GONE);
				holder.statusView.setText("审核通过");
				holder.statusView.setTextColor(Color.GREEN);
				holder.uploadButton.setVisibility(View.GONE);
				holder.checkButton.setVisibility(View.VISIBLE);
				holder.checkButton
						.setOnClickListener(new ItemActionListener(this,
								item, position));
				break;
			case 2:
				holder.deleteView.setVisibility(View.GONE);
				holder.statusView.setText("审核未通过");
				holder.statusView.setTextColor(Color.RED);
				holder.uploadButton.setVisibility(View.GONE);
				holder.checkButton.setVisibility(View.GONE);

				holder.remarkView.setVisibility(View.VISIBLE);
				holder.remarkView.setText("原因："
						+ ((TextUtils.isEmpty(item.getCheckRemark()) ? "" : item.getCheckRemark())));
				break;
			case 4:
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.deleteView.setOnClickListener(new ItemActionListener(
						this, item, position));
				holder.statusView.setText("未上传");
				holder.statusView.setTextColor(Color.RED);
				holder.uploadButton.setVisibility(View.VISIBLE);
				holder.uploadButton.setOnClickListener(new ItemActionListener(
						this, item, position));
				holder.checkButton.setVisibility(View.GONE);
				break;
			}

			List mListMaterial = item.getMaterialUrls(); // 图片列表
			// Material type 1 means a picture set shown in imageLayout; any other value shows a
			// single video cover.
			if (item.getMaterialType() == 1) {
				holder.videoLayout.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.VISIBLE);

				// Slots fill in order, and the first missing one hides itself and all later slots;
				// for example, two materials load slots 1 and 2 and hide slots 3 and 4.
				if (mListMaterial != null && mListMaterial.size() > 0) {
					NewsItem2 newsItem2 = null;
					if (mListMaterial.size() > 0)
						newsItem2 = (NewsItem2) mListMaterial.get(0);
					loadImage(holder.imageView1, newsItem2, item.getStatus(),
							item.getMaterialType(), true, R.drawable.img_default_subject);
					if (mListMaterial.size() > 1)
						newsItem2 = (NewsItem2) mListMaterial.get(1);
					else
						newsItem2 = null;
					if (newsItem2 != null)
						loadImage(holder.imageView2, newsItem2, item.getStatus(),
								item.getMaterialType(), false, R.drawable.img_default_subject);
					else {
						holder.imageView2.setVisibility(View.INVISIBLE);
						holder.imageView3.setVisibility(View.INVISIBLE);
						holder.imageView4.setVisibility(View.INVISIBLE);
					}
					if (mListMaterial.size() > 2)
						newsItem2 = (NewsItem2) mListMaterial.get(2);
					else
						newsItem2 = null;
					if (newsItem2 != null)
						loadImage(holder.imageView3, newsItem2, item.getStatus(),
								item.getMaterialType(), false, R.drawable.img_default_subject);
					else {
						holder.imageView3.setVisibility(View.INVISIBLE);
						holder.imageView4.setVisibility(View.INVISIBLE);
					}

					if (mListMaterial.size() > 3)
						newsItem2 = (NewsItem2) mListMaterial.get(3);
					else
						newsItem2 = null;
					if (newsItem2 != null)
						loadImage(holder.imageView4, newsItem2, item.getStatus(),
								item.getMaterialType(), false, R.drawable.img_default_subject);
					else
						holder.imageView4.setVisibility(View.INVISIBLE);
				} else {
					// With no materials, slot 1 shows the placeholder and the other three slots
					// are hidden.
					holder.imageView1
							.setImageResource(R.drawable.img_default_subject);
					holder.imageView1.setVisibility(View.VISIBLE);
					holder.imageView2.setVisibility(View.INVISIBLE);
					holder.imageView3.setVisibility(View.INVISIBLE);
					holder.imageView4.setVisibility(View.INVISIBLE);
				}

			} else {
				holder.imageLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.VISIBLE);

				NewsItem2 newsItem2 = null;
				if (mListMaterial != null && mListMaterial.size() > 0) {
					newsItem2 = (NewsItem2) mListMaterial.get(0);
				}
				// With no material, loadImage returns at once, so videoView is left unchanged.
				loadImage(holder.videoView, newsItem2, item.getStatus(),
						item.getMaterialType(), true, R.drawable.img_default_video);
			}
		}

		return convertView;
	}

}
