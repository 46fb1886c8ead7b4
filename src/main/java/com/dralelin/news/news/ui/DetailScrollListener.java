/*
 * Turns scroll position changes on the detail screen into header show/hide animations, posting a
 * PoppyHeaderAnimator only when the scroll direction flips.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.ScrollPositionListener;

class DetailScrollListener implements ScrollPositionListener
{

    final NewsDetailActivity activity;

    DetailScrollListener(NewsDetailActivity newsdetailactivity)
    {
        activity = newsdetailactivity;
    }

    public void onPositionChanged(int i, int j)
    {
        int k;
        // j < i gives 1, anything else, equal included, gives -1; for example i=200, j=150 yields
        // 1.
        if(j < i)
            k = 1;
        else
            k = -1;
        // Comparing with the stored direction keeps a new animation from being posted on every
        // scroll step.
        if(k != activity.mScrollDirection && activity.v_head != null)
        {
            activity.mScrollDirection = k;
            activity.v_head.post(new PoppyHeaderAnimator(this, k));
        }
    }
}
