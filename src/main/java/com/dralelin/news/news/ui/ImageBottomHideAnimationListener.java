package com.dralelin.news.news.ui;

import android.view.animation.Animation;

class ImageBottomHideAnimationListener implements android.view.animation.Animation.AnimationListener{
    final ImageActivity activity;

    ImageBottomHideAnimationListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 4 is View.INVISIBLE; content and bottom bar keep their space but disappear after hiding.
        activity.mLayContent.setVisibility(4);
        activity.mLayBottom.setVisibility(4);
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
