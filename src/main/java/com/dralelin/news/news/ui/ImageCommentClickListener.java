/*
 * Passes clicks straight on to the image activity's viewonclick, which receives the clicked view
 * and decides what to do with it.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageCommentClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageCommentClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
