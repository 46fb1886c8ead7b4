/*
 * Tracks the item-shift animations of a ChannelOtherGridView. Any animation start sets isMoving,
 * and only the animation whose toString matches lastAnimationTag moves the item in
 * ChannelOtherAdapter and resets the positions.
 */
package com.dralelin.news.common.view;

import android.view.animation.Animation;

import com.dralelin.news.user.adapter.ChannelOtherAdapter;

/**
 * 其他频道开始移动接口的监听类
 *
 */

class ChannelOtherAnimationListener implements Animation.AnimationListener{
    
    private final ChannelOtherGridView view;
    
    ChannelOtherAnimationListener(ChannelOtherGridView view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animation arg0) {
        view.isMoving = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: when an item is dragged from 1 to 4, the tagged animation calls moveItem(1, 4),
        // and start and drag then become 4, so the next shift starts from 4.
        if (animation.toString().equalsIgnoreCase(view.lastAnimationTag)) {
            ChannelOtherAdapter localChannelOtherGridAdapter = (ChannelOtherAdapter) view.getAdapter();
            //adapter调整元素
            localChannelOtherGridAdapter.moveItem(view.startPosition, view.dropPosition);
            view.startPosition = view.dropPosition;
            view.dragPosition = view.dropPosition;
            view.isMoving = false;
        }
    }
}
