/*
 * Delegates clicks to viewonclick on the image activity, giving it the clicked view.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageShareClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageShareClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
