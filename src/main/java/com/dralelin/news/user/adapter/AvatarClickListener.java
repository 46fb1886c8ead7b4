/*
 * Opens the user center for the avatar's user, using the target user id that bind stored in the
 * avatar's tag.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.user.ui.UserCenterv6Activity;

/**
 * @function 用户中心头像点击跳转
 */
class AvatarClickListener implements View.OnClickListener {
    final AttentionViewHolder holder;

    AvatarClickListener(AttentionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Navigation needs three things: isOtherUser must accept the view, sourceTag must be
        // non-null, and the avatar's tag must differ from sourceTag. A null sourceTag therefore
        // blocks the jump.
        if (holder.adapter13.isOtherUser(view)
                && holder.adapter13.sourceTag != null && !holder.adapter13.sourceTag
                .equals(holder.avatarView.getTag())) {

            Intent intent = new Intent();
            intent.setClass(holder.adapter13.context, UserCenterv6Activity.class);
            intent.putExtra("userId", holder.avatarView.getTag().toString());
            holder.adapter13.context.startActivity(intent);
        }
    }
}
