/*
 * Opens the user center for the user in the name view, whichever view carrying this listener was
 * clicked. The same sourceTag rule applies as for a name click: a non-null sourceTag that differs
 * from the name tag.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.user.ui.UserCenterv6Activity;

class UserCenterTagClickListener implements View.OnClickListener {
    final DynamicViewHolder holder;

    UserCenterTagClickListener(DynamicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The check is passed the name view, not the clicked view, so this click is judged as if
        // the name itself were tapped.
        if (holder.adapter14.isOtherUser(holder.nameView)) {
            if (holder.adapter14.sourceTag != null
                    && !holder.adapter14.sourceTag.equals(holder.nameView.getTag())) {
                // 跳转到用户中心
                Intent intentUserCenter = new Intent();
                intentUserCenter.setClass(holder.adapter14.context, UserCenterv6Activity.class);
                intentUserCenter.putExtra("userId", holder.nameView.getTag().toString());
                holder.adapter14.context.startActivity(intentUserCenter);
            }
        }
    }
}
