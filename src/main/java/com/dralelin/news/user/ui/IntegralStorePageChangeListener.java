/*
 * Keeps the integral store page indicator in step with its ViewPager. When a page is selected, the
 * matching point view gets the red point background and white text, and every other point gets the
 * grey background and grey text. Scroll state and scroll offset callbacks are left empty.
 */
package com.dralelin.news.user.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dralelin.news.R;

public class IntegralStorePageChangeListener implements ViewPager.OnPageChangeListener {
		final IntegralStoreDetails details;
		
		public IntegralStorePageChangeListener(IntegralStoreDetails details) {
			this.details=details;
		}
		
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {
            // Entries in pointViews are matched to pages by index and cast to TextView, so the
            // list needs one TextView per page in page order. For example, selecting page 2 of 4
            // highlights index 2 and greys 0, 1 and 3.
            for(int i = 0;i < details.pointViews.size();i++){
            	if(i==arg0){
            		((TextView) details.pointViews.get(i)).setBackgroundDrawable(details.getResources().getDrawable(R.drawable.ico_point_red));
            		((TextView) details.pointViews.get(i)).setTextColor(details.getResources().getColor(R.color.white));
            	}else{
            		((TextView) details.pointViews.get(i)).setBackgroundDrawable(details.getResources().getDrawable(R.drawable.ico_point_grey));
            		((TextView) details.pointViews.get(i)).setTextColor(details.getResources().getColor(R.color.grey));
            	}
            }

        }
    }
