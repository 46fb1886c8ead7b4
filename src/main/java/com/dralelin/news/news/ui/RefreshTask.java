/*
 * Pull-to-refresh job for NoteFragment's list.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.common.util.NetworkUtils2;

class RefreshTask implements Runnable {

    private final NoteFragment fragment;

    RefreshTask(NoteFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {

        fragment.mListView.getTag().toString();
        // With a network the list is emptied and page 1 reloaded; without one the refresh is ended
        // at once so the list leaves its refreshing state.
        if (NetworkUtils2.isNetworkAvailable(fragment.getActivity())) {
            fragment.noteList.clear();
            fragment.page = 1;
            fragment.dataLoader.loadExpertPage(fragment.expertId, fragment.page);
        } else {
            fragment.mListView.onRefreshComplete();
        }
        // The tag is set to "rise_tag" on both paths.
        fragment.mListView.setTag("rise_tag");
    }
}
