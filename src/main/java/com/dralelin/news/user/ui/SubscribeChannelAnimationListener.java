/*
 * Finishes a channel move animation on SubscribeChannelActivity. While the animation runs,
 * blockClicks stays true. At the end the moving view is removed from its group. Depending on the
 * grid type, one adapter shows its footer and refreshes while the other drops its selected item,
 * and blockClicks is then cleared.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.dralelin.news.common.view.ChannelDragGrid;

class SubscribeChannelAnimationListener implements Animation.AnimationListener {

    final SubscribeChannelActivity activity;
    final ViewGroup group;
    final View view;
    final GridView gridView;

    SubscribeChannelAnimationListener(SubscribeChannelActivity target, ViewGroup viewgroup, View imageview, GridView gv) {
        activity = target;
        group = viewgroup;
        view = imageview;
        gridView = gv;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        group.removeView(view);
        // A ChannelDragGrid reveals the other-channel footer and clears the chosen-channel
        // selection. Any other grid type takes the mirrored branch.
        if (gridView instanceof ChannelDragGrid) {
            activity.otherAdapter.setShowFooter(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.userChoiceAdapter.removeSelected();
        } else {
            activity.userChoiceAdapter.setShowFooter(true);
            activity.userChoiceAdapter.notifyDataSetChanged();
            activity.otherAdapter.removeSelected();
        }

        activity.blockClicks = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.blockClicks = true;
    }
}
