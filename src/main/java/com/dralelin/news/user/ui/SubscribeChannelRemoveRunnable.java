/*
 * Runs the reverse move: it animates a channel image from its recorded location to the last
 * visible cell of userChoiceGrid, passing otherChannelGrid as the grid argument. It then marks
 * position as selected in otherAdapter.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.ImageView;

import com.dralelin.news.common.model.ChannelInfo;

class SubscribeChannelRemoveRunnable implements Runnable {

    final SubscribeChannelActivity activity;
    final ImageView imageView;
    final int position;
    final ChannelInfo channel;
    final int[] location;

    SubscribeChannelRemoveRunnable(SubscribeChannelActivity target, ImageView imageview, int[] locationarray, ChannelInfo channelinfo, int pos) {
        activity = target;
        imageView = imageview;
        location = locationarray;
        channel = channelinfo;
        position = pos;
    }

    @Override
    public void run() {
        try {
            // Last visible minus first visible position gives the last laid-out child. For
            // example, 0 to 5 gives child 5. Any exception, such as a null child, is swallowed, so
            // the move and the selection are skipped together.
            View lastChild = activity.userChoiceGrid.getChildAt(activity.userChoiceGrid.getLastVisiblePosition() - activity.userChoiceGrid.getFirstVisiblePosition());
            int[] endLocation = new int[2];
            lastChild.getLocationInWindow(endLocation);
            activity.animateChannelMove(imageView, location, endLocation, channel, activity.otherChannelGrid);
            activity.otherAdapter.setSelected(position);
        } catch (Exception ignored) {
        }
    }
}
