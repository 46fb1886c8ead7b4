/*
 * Keeps no state except the BigPictureActivity it was built with, and leaves every decision about
 * the click to that activity's ViewOnclick.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Routes every click to the activity's ViewOnclick with the clicked view.
 */
final class BigPictureCompleteClickListener implements View.OnClickListener{

    final BigPictureActivity activity;

    BigPictureCompleteClickListener(BigPictureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ViewOnclick(v);
    }
}
