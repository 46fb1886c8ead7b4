/*
 * Tracks the item-shift animations of a ChannelDragGrid. Any animation start marks the grid as
 * moving, and only the animation whose toString matches lastAnimationTag commits the move to the
 * adapter.
 */
package com.dralelin.news.common.view;

import android.view.animation.Animation;

import com.dralelin.news.user.adapter.ChannelSelectAdapter;

/**
 * ChannelDragGrid的drag item动画开始移动接口的监听类
 */
class ChannelDragAnimationListener implements Animation.AnimationListener {
    
    private final ChannelDragGrid grid;
    
    ChannelDragAnimationListener(ChannelDragGrid grid) {
        this.grid = grid;
    }
    
    @Override
    public void onAnimationStart(Animation arg0) {
        grid.isMoving = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: when an item is dragged from 2 to 5, the tagged animation calls moveItem(2, 5),
        // and start and drag then become 5, so the next move is measured from there.
        if (animation.toString().equalsIgnoreCase(grid.lastAnimationTag)) {
            ChannelSelectAdapter channelGridAdapter = (ChannelSelectAdapter) grid.getAdapter();
            channelGridAdapter.moveItem(grid.startPosition, grid.dropPosition);
            grid.startPosition = grid.dropPosition;
            grid.dragPosition = grid.dropPosition;
            grid.isMoving = false;
        }
    }
}
