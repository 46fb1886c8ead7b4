/*
 * Hands the clicked view to the about-us activity's website handler after casting it to TextView,
 * so attaching it to any other view type makes the cast throw ClassCastException.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.TextView;

final class AboutUsTextClickListener implements android.view.View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsTextClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onWebsiteClick((TextView)view);
    }
}
