/*
 * Task that calls showContent(true) on the home activity's sliding menu; it does nothing if the
 * fragment has no activity.
 */
package com.dralelin.news.news.ui;

class LeftMenuOpenRunnable implements Runnable {
    final LeftMenuFragment fragment;

    LeftMenuOpenRunnable(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }

    @Override
    public void run()
    {
        // The cast assumes that the fragment is hosted by a NewsHomeActivity.
        NewsHomeActivity activity = (NewsHomeActivity)fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.getSlidingMenu().showContent(true);
    }
}
