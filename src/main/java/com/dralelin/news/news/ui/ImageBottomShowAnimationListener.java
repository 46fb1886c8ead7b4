/*
 * Callback for the image activity's show animation of its lower area. Start and repeat are empty;
 * the end event makes the content and bottom layouts visible, undoing what the hide listener set.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.view.animation.Animation;

class ImageBottomShowAnimationListener implements android.view.animation.Animation.AnimationListener{
    final ImageActivity activity;

    ImageBottomShowAnimationListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Content and bottom bar appear only after the show animation ends.
        activity.mLayContent.setVisibility(View.VISIBLE);
        activity.mLayBottom.setVisibility(View.VISIBLE);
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
