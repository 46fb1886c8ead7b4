/*
 * Click handler for one tab in PagerSlidingTabStrip.
 */
package com.dralelin.news.common.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip ps, int index) {
        this.strip = ps;
        this.position = index;
    }
    @Override
    public void onClick(View v) {
        // Clicking the tab already shown reports it to itemClickListener, with a null parent and
        // the view id as the row id.
        if (position == strip.pager.getCurrentItem()) {
            if (strip.itemClickListener != null) {
                strip.itemClickListener.onItemClick(null, v, position, v.getId());
            }
        }
        // Always switches the pager, without smooth scrolling.
        strip.pager.setCurrentItem(position, false);

    }

}
