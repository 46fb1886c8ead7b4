/*
 * Binds the three views ExpertIdNewsFragment reads from its layout. inject looks up each id in
 * source through the Finder, which requires the view to exist, and casts it into the matching
 * field. reset sets the same three fields back to null, so the fragment no longer references them.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

public class ExpertIdNewsFragment$$ViewInjector {
	public static void inject(Finder finder, final ExpertIdNewsFragment target, Object source) {
		View view;
		// The quoted text names the field in the error Finder raises when the id is missing from
		// source.
		view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'");
		target.mListView = (PullToRefreshListView) view;
		view = finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'");
		target.load_tips_view = (LoadTipsView) view;
		view = finder.findRequiredView(source, R.id.news_fragment_root_layout, "field 'news_fragment_root_layout'");
		target.news_fragment_root_layout = (ViewGroup) view;
	}

	public static void reset(ExpertIdNewsFragment target) {
		target.mListView = null;
		target.load_tips_view = null;
		target.news_fragment_root_layout = null;
	}
}
