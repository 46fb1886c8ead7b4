/*
 * Opens the user center for the followed user shown in the second name.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.user.ui.UserCenterv6Activity;

/**
 * @function 用户中心昵称点击跳转
 */
class UsernameClickListener implements View.OnClickListener {
    final AttentionViewHolder holder;

    UsernameClickListener(AttentionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The view's tag holds the followed user id, which is set only when attention info exists;
        // otherwise the view is hidden.
        if (holder.adapter13.isOtherUser(view)
                && holder.adapter13.sourceTag != null && !holder.adapter13.sourceTag
                .equals(holder.usernameView.getTag())) {
            Intent intent = new Intent();
            intent.setClass(holder.adapter13.context, UserCenterv6Activity.class);
            intent.putExtra("userId", holder.usernameView.getTag().toString());
            holder.adapter13.context.startActivity(intent);
        }
    }
}
