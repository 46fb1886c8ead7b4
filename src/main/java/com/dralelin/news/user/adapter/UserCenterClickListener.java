/*
 * Opens the user center for the user in the name view when that view is clicked. The adapter must
 * report another user for the clicked view, and its sourceTag must be non-null and differ from the
 * name tag, so a name tag equal to sourceTag opens nothing.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.user.ui.UserCenterv6Activity;

class UserCenterClickListener implements View.OnClickListener {
    final DynamicViewHolder holder;

    UserCenterClickListener(DynamicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter14.isOtherUser(view)) {
            if (holder.adapter14.sourceTag != null
                    && !holder.adapter14.sourceTag.equals(holder.nameView.getTag())) {
                // 跳转到用户中心
                Intent intentUserCenter = new Intent();
                intentUserCenter.setClass(holder.adapter14.context, UserCenterv6Activity.class);
                // The name tag must be non-null here, since its string form becomes the userId
                // extra.
                intentUserCenter.putExtra("userId", holder.nameView.getTag().toString());
                holder.adapter14.context.startActivity(intentUserCenter);
            }
        }
    }
}
