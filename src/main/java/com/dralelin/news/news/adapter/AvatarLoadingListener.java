/*
 * Image-loading listener for a comment avatar: when the load fails, it shows a fallback asset
 * built from the user's level badge in the holder's channel image view, using the image loader
 * held by the holder's adapter.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dralelin.news.common.model.UserInfo2;

class AvatarLoadingListener extends SimpleImageLoadingListener {
    final NewsCommentAdapter.CommentViewHolder holder;
    final UserInfo2 user;
    AvatarLoadingListener(NewsCommentAdapter.CommentViewHolder holder, UserInfo2 user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        holder.adapter.imageLoader.displayImage("assets://" + user.getLevel().getBadgeName() + "_v.png", holder.channelImg);
    }
}
