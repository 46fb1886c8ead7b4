/*
 * Keeps the page-indicator dots of IntegralStoreDetails in step with its ViewPager. When a page is
 * selected, the dot at that index turns red with white text and every other dot turns grey with
 * grey text. The scroll callbacks are left empty.
 */
package com.dralelin.news.user.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dralelin.news.R;

public class IntegralStoreDetailsPageListener implements ViewPager.OnPageChangeListener {

    final IntegralStoreDetails details;

    public IntegralStoreDetailsPageListener(IntegralStoreDetails details) {
        this.details = details;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Walks all of pointViews, so every dot is repainted on each selection, and index i maps
        // to page i. For example, selecting page 2 of 4 paints dot 2 red and dots 0, 1 and 3 grey.
        // A position past the end of the list leaves every dot grey.
        for (int i = 0; i < this.details.pointViews.size(); i++) {
            if (i == position) {
                ((TextView) this.details.pointViews.get(i)).setBackgroundDrawable(this.details.getResources().getDrawable(R.drawable.ico_point_red));
                ((TextView) this.details.pointViews.get(i)).setTextColor(this.details.getResources().getColor(R.color.white));
            } else {
                ((TextView) this.details.pointViews.get(i)).setBackgroundDrawable(this.details.getResources().getDrawable(R.drawable.ico_point_grey));
                ((TextView) this.details.pointViews.get(i)).setTextColor(this.details.getResources().getColor(R.color.grey));
            }
        }
    }
}
