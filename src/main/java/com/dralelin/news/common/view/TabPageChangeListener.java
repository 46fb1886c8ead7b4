/*
 * ViewPager listener that keeps PagerSlidingTabStrip's scroll and selection in step with the
 * pager. After its own work it forwards every event to delegatePageListener when one is set.
 */
package com.dralelin.news.common.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip ps) {
        this.strip = ps;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling settles, the strip snaps to the current tab with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        if (strip.tabsContainer.getChildCount() > 0) {
            // Offset is the scroll fraction of the current tab's width: 0.5 of a 200 px tab gives
            // 100. A tab must exist for each page position.
            final int offset = (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth());
            strip.scrollToChild(position, offset);
        }
        // Redraws with the updated position and offset stored above.
        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        strip.updateSelectedTab(position);
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
