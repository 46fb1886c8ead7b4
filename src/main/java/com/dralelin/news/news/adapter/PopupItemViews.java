package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * Holds one row's views for NewCommentAdapter's listeners. Only adapter is set on construction; every
 * view field starts null until assigned.
 */
public class PopupItemViews {
    RelativeLayout actionBar;
    TextView deleteView;
    TextView shareView;
    CircleImageView avatar;
    TextView nickname;
    CircleImageView userAvatar;
    TextView content;
    TextView time;
    ImageView channelImg;
    CircleView channelBg;
    CircleView badgeBg;
    TextView anchorView;
    TextView replyCount;
    TextView praiseView;
    ImageView topImg;
    TextView likeCount;
    ImageView praiseIcon;
    TextView bottomLine;
    final NewCommentAdapter adapter;


    public PopupItemViews(NewCommentAdapter adapter){
        this.adapter = adapter;
    }
}
