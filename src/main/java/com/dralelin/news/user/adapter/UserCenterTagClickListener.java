package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.user.ui.UserCenterv6Activity;

/**
 * Same as UserCenterClickListener, but checkLogin always gets the row's nameView, whatever view
 * was tapped.
 */
class UserCenterTagClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;

    UserCenterTagClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.checkLogin(holder.nameView)) {
            // The target userId is the nameView tag; nothing opens when it equals the logged-in
            // userId.
            if (holder.adapter.loginUserId != null
                    && !holder.adapter.loginUserId.equals(holder.nameView.getTag())) {
                // 跳转到用户中心
                Intent intentUserCenter = new Intent();
                intentUserCenter.setClass(holder.adapter.context, UserCenterv6Activity.class);
                intentUserCenter.putExtra("userId", holder.nameView.getTag().toString());
                holder.adapter.context.startActivity(intentUserCenter);
            }
        }
    }
}
