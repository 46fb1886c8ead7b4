package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.AdapterView;

/**
 * Grid of the other (not chosen) channels: a ChannelGridBase whose long press lifts a channel
 * through ChannelOtherLongClickListener and whose moves end in ChannelOtherAnimationListener.
 */
public class ChannelOtherGridView extends ChannelGridBase {

    public ChannelOtherGridView(Context context) {
        super(context);
    }

    public ChannelOtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelOtherGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    AdapterView.OnItemLongClickListener longClickListener(MotionEvent ev) {
        return new ChannelOtherLongClickListener(this, ev);
    }

    @Override
    Animation.AnimationListener moveListener() {
        return new ChannelOtherAnimationListener(this);
    }
}
