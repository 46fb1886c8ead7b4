/*
 * Forwards a click on whatever view it is attached to into the about-us activity's back-button
 * handler, keeping a strong reference to that activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class AboutUsOnClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsOnClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackButtonClick();
    }
}
