/*
 * Returns the Fragment that a ViewPager currently shows.
 */
package com.dralelin.news.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class ViewPagerUtils {

    /** 获取ViewPager中当前的Fragment */
    public static Fragment getCurrentFragment(ViewPager v) {
        // The adapter must be set and must supply Fragments, or this throws.
        PagerAdapter adapter = v.getAdapter();
        //获取当前的getCurrentItem
        Fragment currentFragment = (Fragment) adapter.instantiateItem(v, v.getCurrentItem());
        return currentFragment;

    }
}
