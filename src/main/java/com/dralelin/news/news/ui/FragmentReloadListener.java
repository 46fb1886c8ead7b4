/*
 * Retry action for the fragment's load tips view. It shows the progress state and reloads the list
 * with the fragment's current lastId and page index, using the "loadnet" argument as the refresh
 * flag.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.view.ReloadListener;

class FragmentReloadListener
    implements ReloadListener
{

    final NewsFragment fragment;

    FragmentReloadListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    public void reloadData()
    {
        fragment.load_tips_view.showProgress();
        fragment.dataLoader.loadNewsList(fragment.getArguments().getInt("type"), fragment.pageSize, fragment.lastId, fragment.getArguments().getBoolean("loadnet"), false, fragment.pageIndex);
    }
}
