/*
 * Plain holder for the views of one CommentAdapter row. It has no logic, and its fields stay null
 * until the adapter assigns them.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * Views of one CommentAdapter row (community_comment_item), looked up in getView.
 */
public class CommentViewHolder {
    /**
     * The fields are package-private so the adapter can fill them straight after each lookup.
     */
    TextView nicknameView;
    TextView timeView;
    TextView numberView;
    TextView commentView;
    CircleImageView avatarView;
    ImageView channelImageView;
    ImageView topImageView;
    CircleView channelBgImageView;

    final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
