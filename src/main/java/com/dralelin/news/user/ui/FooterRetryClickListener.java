/*
 * Click listener for AttentionListFragment's list footer. With a network it retries the next page
 * through loadMore, which does nothing when hasMore is false; without a network it opens
 * NotNetWorkConnectionActivity.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.news.ui.NotNetWorkConnectionActivity;

class FooterRetryClickListener implements View.OnClickListener {
    final AttentionListFragment fragment;

    FooterRetryClickListener(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils2.isNetworkAvailable(fragment.getActivity()))
            fragment.loadMore();
        else
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), NotNetWorkConnectionActivity.class));
    }
}
