/*
 * Posted by DetailScrollListener to slide the detail header over 300 ms. Direction -1 moves the
 * header up by its own height, and any other value moves it back to 0.
 */
package com.dralelin.news.news.ui;

import com.nineoldandroids.view.ViewPropertyAnimator;

class PoppyHeaderAnimator
    implements Runnable
{

    final DetailScrollListener owner;
    final int position;

    PoppyHeaderAnimator(DetailScrollListener detailscrolllistener, int i)
    {
        owner = detailscrolllistener;
        position = i;
    }

    public void run()
    {
        int i = 0;
        // The height is measured on first use and cached in the activity; if the header still
        // measures 0, the lookup is repeated on the next run.
        if(owner.activity.mPoppyViewHeight <= 0)
            owner.activity.mPoppyViewHeight = owner.activity.v_head.getHeight();
        switch(position)
        {
        case -1: 
            // Example: a header 120 px tall gets translationY -120, which moves it fully up out of
            // place.
            i = -owner.activity.mPoppyViewHeight;
            break;

        default:
            break;
        }
        ViewPropertyAnimator.animate(owner.activity.v_head).setDuration(300L).translationY((float)i);
    }
}
