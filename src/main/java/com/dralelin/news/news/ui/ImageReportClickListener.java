/*
 * Click relay for the image activity: the clicked view goes to viewonclick, which handles it.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class ImageReportClickListener implements android.view.View.OnClickListener {
    final ImageActivity activity;

    ImageReportClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.viewonclick(view);
    }
}
