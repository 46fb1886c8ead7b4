/*
 * Callback for the image activity's header hide animation. Only the end event acts, setting the
 * header invisible; it pairs with the show listener, which sets the header visible when its own
 * animation ends.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.view.animation.Animation;

class ImageHeadHideAnimationListener implements android.view.animation.Animation.AnimationListener{
    final ImageActivity activity;

    ImageHeadHideAnimationListener(ImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The header keeps its space but disappears after the hide animation.
        activity.head.setVisibility(View.INVISIBLE);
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
