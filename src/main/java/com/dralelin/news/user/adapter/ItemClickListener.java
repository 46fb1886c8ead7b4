/*
 * Forwards a row tap to the AttentionFansAdapter's listener, passing the stored position, the
 * sub-position and the item's user id.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

import com.dralelin.news.common.model.UserInfo2;

class ItemClickListener implements View.OnClickListener {
    final AttentionFansAdapter adapter;
    final int position;
    final UserInfo2 item;
    final int subPosition;

    ItemClickListener(AttentionFansAdapter adapter, int position, UserInfo2 item, int subPosition) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.subPosition = subPosition;
    }

    public void onClick(View view) {
        // listener is read at click time, so it has to be set before the first tap.
        this.adapter.listener.onComment(this.position, this.item.getUserId(), this.subPosition);
    }
}
