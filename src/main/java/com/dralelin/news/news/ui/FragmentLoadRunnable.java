/*
 * When run, resets the fragment to page 1 and asks its data loader for the first page of the
 * channel type in its "type" argument, passing the refresh flag through.
 */
package com.dralelin.news.news.ui;

class FragmentLoadRunnable
    implements Runnable
{

    final NewsFragment fragment;
    final boolean refreshFlag;

    FragmentLoadRunnable(NewsFragment newsfragment, boolean flag)
    {
        fragment = newsfragment;
        refreshFlag = flag;
    }

    public void run()
    {
        // pageIndex is reset before the call, so the loader starts from the first page and later
        // load-more pages count from there.
        fragment.pageIndex = 1;
        fragment.dataLoader.loadNewsList(fragment.getArguments().getInt("type"), fragment.pageSize, fragment.lastId, refreshFlag, false, fragment.pageIndex);
    }
}
