/*
 * Caches the child views of one follow or fan row, looked up by id a single time in the
 * constructor so that later binding can set them directly. The holder keeps a reference to its
 * adapter but does not attach itself to the row, so storing it as the row's tag is left to the
 * caller.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * 缓存视图
 */
class AttentionFansViewHolder {
    /**
     * Child views of one AttentionFansAdapter row.
     */
    final AttentionFansAdapter adapter;
    CircleImageView avatarImage;
    ImageView channelImage;
    CircleView channelBackground;
    TextView nicknameText;
    TextView operateCountText;
    FrameLayout operateContainer;
    TextView operateText;
    RelativeLayout operateLayout;


    /**
     * Looks up all of the row's views once. convertView must contain every id below, or the
     * matching field is null and binding it throws.
     */
    public AttentionFansViewHolder(AttentionFansAdapter adapter, View convertView) {
        this.adapter = adapter;
        avatarImage = (CircleImageView)convertView.findViewById(R.id.avatar_img);
        channelImage = (ImageView)convertView.findViewById(R.id.channel_img);
        channelBackground = (CircleView)convertView.findViewById(R.id.channel_bg_img);
        nicknameText = (TextView)convertView.findViewById(R.id.nickname_tv);
        // The ids named operate_img and operate_img2 are cast to TextView, so the layout must
        // declare TextViews there or the constructor throws ClassCastException.
        operateText = (TextView)convertView.findViewById(R.id.operate_img);
        operateContainer = (FrameLayout)convertView.findViewById(R.id.operate);
        operateCountText = (TextView)convertView.findViewById(R.id.operate_img2);
        operateLayout = (RelativeLayout)convertView.findViewById(R.id.operate_lay);

    }


}
