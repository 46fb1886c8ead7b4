/*
 * Sends clicks on to the image activity's viewonclick dispatcher together with the clicked view.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageMoreClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageMoreClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
