/*
 * Holds the views of one comment-list row together with the CommentPopupController that owns the
 * row. Click listeners such as LikeClickListener and PopupToggleListener use it to reach both that
 * row's views and the controller's shared state.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * 存储列表项图片还有文字的holder(优化listview 复用布局)
 * 
 */
public class ListItemHolder {
	final CommentPopupController owner;
	TextView titleView;
	TextView timeView;
	TextView numberView;
	TextView commentView;
	ImageView secondChannelImageView;
	CircleImageView secondAvatarView;
	CircleView secondBackgroundView;
	TextView topImageView;
	ImageView channelImageView;
	CircleView backgroundView;
	TextView anchorView;
	RelativeLayout layout;
	CircleImageView avatarView;
	TextView sourceView;
	TextView nicknameView;
	TextView likeView;
	TextView channelTitle;
	ImageView channelName;

	public ListItemHolder(CommentPopupController controller) {
		this.owner = controller;
	}
}
