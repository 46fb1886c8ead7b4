/*
 * Footer click handler. With a connection it asks the fragment for the next page through loadMore,
 * which does nothing once no pages remain. Offline it opens NotNetWorkConnectionActivity.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.news.ui.NotNetWorkConnectionActivity;

class UserListRetryClickListener implements View.OnClickListener {
	final UserListFragment fragment;

	UserListRetryClickListener(UserListFragment userListFragment) {
		fragment = userListFragment;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils2.isNetworkConnected(fragment.getActivity())) {
			fragment.loadMore();
		} else {
			fragment.getActivity().startActivity(new Intent(fragment.getActivity(), NotNetWorkConnectionActivity.class));
		}
	}
}
