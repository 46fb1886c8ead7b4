/*
 * Pages a fixed list of ready-made views in a ViewPager: each page's key object is the view
 * itself, which is added to the pager when instantiated and removed when destroyed.
 */
package com.dralelin.news.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List views;

    public ViewPagerAdapter(List views) {
        this.views = views;
    }

    /**
     * Removes the same list element that instantiateItem added for this position.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)this.views.get(position));
    }

    public int getCount() {
        return this.views.size();
    }

    public int getItemPosition(Object object) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so pages are not moved or removed when
        // the data set changes.
        return super.getItemPosition(object);
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)this.views.get(position));
        return this.views.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        boolean same;
        // This holds because instantiateItem returns the view itself as the page key, so reference
        // equality is enough.
        if(view == object) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }
}
