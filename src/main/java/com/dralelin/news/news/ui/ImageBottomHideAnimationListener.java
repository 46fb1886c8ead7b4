/*
 * Callback for the image activity's hide animation of its lower area. Start and repeat events do
 * nothing; when the animation ends, the content and bottom layouts are set invisible. It pairs
 * with the show listener, which sets both layouts visible at the end of its own animation.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.view.animation.Animation;

class ImageBottomHideAnimationListener implements android.view.animation.Animation.AnimationListener{
    final ImageActivity activity;

    ImageBottomHideAnimationListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Content and bottom bar keep their space but disappear after hiding.
        activity.mLayContent.setVisibility(View.INVISIBLE);
        activity.mLayBottom.setVisibility(View.INVISIBLE);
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
