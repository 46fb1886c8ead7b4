/*
 * Turns a confirmed single tap into a click on the album ViewPager, so the activity's ViewClick
 * handles it like a normal tap on that view.
 */
package com.dralelin.news.activity.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SubjectDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SubjectDetailActivity activity;
    SubjectDetailGestureListener(SubjectDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        activity.ViewClick(activity.mViewPagerAlbum);
        return true;
    }
}
