/*
 * Stores the WapActivity given at construction, so that activity's ViewClick alone decides what
 * the click does.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Routes every click to the activity's ViewClick with the clicked view.
 */
final class WapBackClickListener implements View.OnClickListener{

    final WapActivity activity;

    WapBackClickListener(WapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ViewClick(v);
    }
}
