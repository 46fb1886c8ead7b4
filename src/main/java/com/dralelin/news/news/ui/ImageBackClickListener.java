/*
 * Click listener for the image activity that hands the clicked view to the activity's shared
 * viewonclick dispatcher.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageBackClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageBackClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
