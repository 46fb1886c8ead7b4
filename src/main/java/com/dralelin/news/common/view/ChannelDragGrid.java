/*
 * Binds the shared drag grid to the listeners for the chosen channels. ChannelGridBase asks for
 * longClickListener on every touch down and for moveListener on every slid channel, and this class
 * returns new instances tied to itself.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.AdapterView;

/**
 * Grid of the chosen channels: a ChannelGridBase whose long press lifts a channel through
 * ChannelDragLongClickListener and whose moves end in ChannelDragAnimationListener.
 */
public class ChannelDragGrid extends ChannelGridBase {

    public ChannelDragGrid(Context context) {
        super(context);
    }

    public ChannelDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelDragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    AdapterView.OnItemLongClickListener longClickListener(MotionEvent ev) {
        // Each listener is built with the touch down that created it, so a long press starts from
        // the latest press.
        return new ChannelDragLongClickListener(this, ev);
    }

    @Override
    Animation.AnimationListener moveListener() {
        return new ChannelDragAnimationListener(this);
    }
}
