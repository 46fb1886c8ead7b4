/*
 * Callback for the image activity's header show animation. Start and repeat callbacks are empty;
 * the end event alone changes the header's visibility, reversing what the hide listener set.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.view.animation.Animation;

class ImageHeadShowAnimationListener implements android.view.animation.Animation.AnimationListener {
    final ImageActivity activity;

    ImageHeadShowAnimationListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The header shows only once the show animation has ended.
        activity.head.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
