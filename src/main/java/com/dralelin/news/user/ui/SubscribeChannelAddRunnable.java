/*
 * Animates a channel image from its recorded start location to the last visible cell of
 * otherChannelGrid, passing userChoiceGrid as the grid argument. It then marks position as
 * selected in userChoiceAdapter.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.ImageView;

import com.dralelin.news.common.model.ChannelInfo;

class SubscribeChannelAddRunnable implements Runnable {

    final SubscribeChannelActivity activity;
    final ImageView imageView;
    final int position;
    final ChannelInfo channel;
    final int[] location;

    SubscribeChannelAddRunnable(SubscribeChannelActivity target, ImageView imageview, int[] locationarray, ChannelInfo channelinfo, int pos) {
        activity = target;
        imageView = imageview;
        location = locationarray;
        channel = channelinfo;
        position = pos;
    }

    @Override
    public void run() {
        try {
            // The child index is the last visible position minus the first, which is the last
            // laid-out child. For example, positions 4 to 11 visible give child 7. With no such
            // child the exception is swallowed below, and the animation and the selection are both
            // skipped.
            View lastChild = activity.otherChannelGrid.getChildAt(activity.otherChannelGrid.getLastVisiblePosition() - activity.otherChannelGrid.getFirstVisiblePosition());
            int[] endLocation = new int[2];
            lastChild.getLocationInWindow(endLocation);
            activity.animateChannelMove(imageView, location, endLocation, channel, activity.userChoiceGrid);
            activity.userChoiceAdapter.setSelected(position);
        } catch (Exception ignored) {
        }
    }
}
