/*
 * Runs when the list is pulled to refresh. The list view's tag chooses the action: "reload_tag"
 * clears lastId and reloads the list, while any other tag fetches the latest news for the keyword.
 * Without network it only ends the refresh animation.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.NetworkUtils2;

class FragmentRefreshRunnable
    implements Runnable
{

    final NewsFragment fragment;

    FragmentRefreshRunnable(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    public void run()
    {
        // A tag must already be set; a null tag throws here before any loading starts.
        String s = fragment.mListView.getTag().toString();
        if(NetworkUtils2.isNetworkAvailable(fragment.getActivity()))
        {
            fragment.isLoadingMore = false;
            if(s.equals("reload_tag"))
            {
                fragment.lastId = "";
                fragment.dataLoader.loadNewsList(fragment.getArguments().getInt("type"), fragment.pageSize, fragment.lastId, true, false, fragment.pageIndex);
            } else
            {
                fragment.dataLoader.loadLatestNews(fragment.keyWord, fragment.getArguments().getInt("type"));
            }
        } else
        {
            fragment.mListView.onRefreshComplete();
        }
        // The tag is reset in every case, so the next pull fetches latest news unless something
        // sets "reload_tag" again, as HomeReloadRunnable does.
        fragment.mListView.setTag("rise_tag");
    }
}
