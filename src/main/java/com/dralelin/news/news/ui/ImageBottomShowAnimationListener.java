package com.dralelin.news.news.ui;

import android.view.animation.Animation;

class ImageBottomShowAnimationListener implements android.view.animation.Animation.AnimationListener{
    final ImageActivity activity;

    ImageBottomShowAnimationListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 0 is View.VISIBLE; content and bottom bar appear only after the show animation ends.
        activity.mLayContent.setVisibility(0);
        activity.mLayBottom.setVisibility(0);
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
