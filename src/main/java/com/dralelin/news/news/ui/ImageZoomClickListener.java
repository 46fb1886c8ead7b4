/*
 * Passes the clicked view to the image activity's viewonclick so that a single method handles the
 * click.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageZoomClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageZoomClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewonclick(view);
    }
}
