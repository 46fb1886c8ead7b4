/*
 * Hands each click to the image activity's viewonclick, along with the view that received it.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageSwitchClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageSwitchClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
