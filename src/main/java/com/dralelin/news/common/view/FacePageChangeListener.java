/*
 * ViewPager listener for FaceRelativeLayout that tracks the current page and dot, and moves the
 * pager off its end pages.
 */
package com.dralelin.news.common.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dralelin.news.R;

class FacePageChangeListener implements ViewPager.OnPageChangeListener{

    final FaceRelativeLayout owner;

    FacePageChangeListener(FaceRelativeLayout layout) {
        owner = layout;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPage counts from one page before the pager index, so pager page 1 is currentPage
        // 0.
        owner.currentPage = position - 1;
        owner.selectDot(position);
        // Neither end page is left selected. With five dots (0–4), selecting 0 jumps to 1 and
        // selecting 4 jumps to 3, and the landing dot gets the d2 background.
        if (position == owner.dotViews.size() - 1 || position == 0) {
            if (position == 0) {
                owner.pager.setCurrentItem(position + 1);
                ((ImageView) owner.dotViews.get(1)).setBackgroundResource(R.drawable.d2);
            } else {
                owner.pager.setCurrentItem(position - 1);
                ((ImageView) owner.dotViews.get(position - 1)).setBackgroundResource(R.drawable.d2);
            }
        }

    }
}
