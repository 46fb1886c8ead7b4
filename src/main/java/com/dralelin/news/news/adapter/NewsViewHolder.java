/*
 * Holds the views of one row (author, count, date, image, tag, title, avatar and badge) together
 * with a reference to the CommunityCommentAdapter it belongs to.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

public class NewsViewHolder {
    TextView authorView;
    TextView countView;
    TextView dateView;
    ImageView imageView;
    ImageView tagView;
    TextView titleView;
    CircleImageView avatarView;
    CircleView badgeView;

    final CommunityCommentAdapter adapter;


    public NewsViewHolder(final CommunityCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
