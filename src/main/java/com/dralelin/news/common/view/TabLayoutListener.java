/*
 * One-shot layout listener that positions PagerSlidingTabStrip once its tabs have been laid out.
 */
package com.dralelin.news.common.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final PagerSlidingTabStrip strip;

    TabLayoutListener(PagerSlidingTabStrip ps) {
        strip = ps;
    }


    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

        // Removed before doing any work so it runs once. The non-deprecated removal method exists
        // only from JELLY_BEAN on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);

        // On page 0 the first tab gets the selected colour here. That tab must be a TextView for
        // the cast.
        if (strip.pager.getCurrentItem() == 0 && strip.tabsContainer.getChildCount() > 0) {
            TextView view = (TextView) strip.tabsContainer.getChildAt(0);
            view.setTextColor(strip.getContext().getResources().getColor(strip.selectedTextColorRes));
        }
    }
}
