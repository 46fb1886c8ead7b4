/*
 * Binds a list of CommunityComment objects to ListView rows. Each row shows the nickname, the
 * formatted time, the comment count, the content and an avatar loaded through the shared Universal
 * Image Loader. The constructor keeps a reference to the caller's list rather than a copy, so
 * replaceComments and appendComments change that list in place and then ask the view to redraw.
 * Rows whose channel type is 1 also show a channel icon read from the app's assets and, when
 * present, the article's background image.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.CommunityComment;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list of CommunityComment. Each entry is cast when it is read, so any other element type
	 * throws ClassCastException in getComment or getView.
	 */
	private List comments;

	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader;// util 图片操作

	public CommentAdapter(Context context, List notes) {
		this.context = context;
		this.comments = notes;
		// The same avatar_normal drawable is shown while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, and RGB_565 decoding uses two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_normal) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.avatar_normal)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.avatar_normal) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片的缩放方式
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.resetViewBeforeLoading(true)
				.build();
		imageLoader = ImageLoader.getInstance();
	}

	public CommunityComment getComment(int position) {
		return (CommunityComment) comments.get(position);
	}

	public List getComments() {
		return comments;
	}

	/**
	 * The backing list is cleared before the new entries are added, so afterwards it holds exactly
	 * the given entries in their given order.
	 */
	public void replaceComments(List listBefore) {
		comments.clear();
		comments.addAll(listBefore);
		notifyDataSetChanged();
	}

	/**
	 * Adds the new entries after the existing ones, so every position already shown keeps the same
	 * comment.
	 */
	public void appendComments(List listAfter) {
		comments.addAll(listAfter);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so after replaceComments the same id can refer to a
		// different comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		// A new row layout is inflated on every call and convertView is not reused. The holder is
		// stored as the row's tag only after all its fields are filled.
		CommentViewHolder holder = new CommentViewHolder(this);
		CommunityComment comment = (CommunityComment) comments.get(position);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.community_comment_item, null);
		holder.nicknameView = (TextView) convertView
				.findViewById(R.id.tv_comment_nickname);
		holder.timeView = (TextView) convertView
				.findViewById(R.id.tv_comment_time);
		holder.numberView = (TextView) convertView
				.findViewById(R.id.tv_comment_number);
		holder.avatarView = (CircleImageView) convertView
				.findViewById(R.id.civ_avatar);
		holder.commentView = (TextView) convertView
				.findViewById(R.id.tv_comment);

		holder.channelImageView = (ImageView) convertView
				.findViewById(R.id.iv_channel_img);
		holder.channelBgImageView = (CircleView) convertView
				.findViewById(R.id.cv_channel_bg_img);
		holder.topImageView = (ImageView) convertView
				.findViewById(R.id.img_item_top);
		holder.nicknameView.setText(comment.getNickname());
		holder.timeView.setText(DateTimeUtils.formatDate(comment.getTime()));

		if (comment.getChannelType() == 1) {
			holder.channelImageView.setVisibility(View.VISIBLE);
			holder.channelBgImageView.setVisibility(View.VISIBLE);
			System.out.println("=noteList.getChannelType()="
					+ comment.getChannelCode());
			ImageLoader.getInstance().displayImage(
					"assets://" + comment.getChannelCode() + "_v.png",
					holder.channelImageView);
			// getArticleInfo() is dereferenced here, so channel-type-1 comments must carry article
			// info. An empty background URL leaves the circle view as it was inflated.
			if (!TextUtils.isEmpty(comment.getArticleInfo().getBgImageUrl())) {
				holder.channelBgImageView.setImageUrl(comment.getArticleInfo()
						.getBgImageUrl());
			}
		}
		if (comment.isTop()) {
			holder.topImageView.setVisibility(View.VISIBLE);
		}
		// Puts the comment label in front of the count, so a count of 12 shows as 评论 12.
		holder.numberView.setText("评论 " + comment.getCommentNumber());
		holder.commentView.setText(comment.getContent());
		// The avatar uses displayOptions, while the channel icon above uses the loader's default
		// options.
		imageLoader.displayImage(comment.getAvatarUrl(), holder.avatarView,
				displayOptions);
		convertView.setTag(holder);
		return convertView;
	}

}
