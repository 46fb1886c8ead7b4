/*
 * Opens the user center for the user in the reply name view when it is clicked. The adapter must
 * report another user for the clicked view, and sourceTag must be non-null and differ from the
 * reply name tag, so a tag equal to sourceTag opens nothing.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.user.ui.UserCenterv6Activity;

class UserCenterFollowClickListener implements View.OnClickListener {
    final DynamicViewHolder holder;

    UserCenterFollowClickListener(DynamicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter14.isOtherUser(view)) {//判断是否登录
            if (holder.adapter14.sourceTag != null && !holder.adapter14.sourceTag
                    .equals(holder.replyNameView.getTag())) {
                // 跳转到用户中心
                Intent intentUserCenter = new Intent();
                intentUserCenter.setClass(holder.adapter14.context, UserCenterv6Activity.class);
                // The reply name tag must be non-null, since its string form becomes the userId
                // extra.
                intentUserCenter.putExtra("userId", holder.replyNameView.getTag().toString());
                holder.adapter14.context.startActivity(intentUserCenter);
            }
        }
    }
}
