/*
 * Forwards a click to the image activity's shared viewonclick method, passing along the view that
 * was clicked.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageSaveClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageSaveClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
