/*
 * Binds NoteFragment's list, load-tips view and root layout from the fragment's inflated view,
 * casting each to its field type; reset nulls the same three fields. No click handlers are wired
 * here.
 */
package com.dralelin.news.news.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class NoteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.NoteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'");
    target.mListView = (com.dralelin.news.common.view.pull.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'");
    target.load_tips_view = (com.dralelin.news.common.view.LoadTipsView) view;
    // The root layout is bound so the fragment can later remove the load-tips view from it.
    view = finder.findRequiredView(source, R.id.news_fragment_root_layout, "field 'news_fragment_root_layout'");
    target.news_fragment_root_layout = (android.view.ViewGroup) view;
  }

  public static void reset(com.dralelin.news.news.ui.NoteFragment target) {
    target.mListView = null;
    target.load_tips_view = null;
    target.news_fragment_root_layout = null;
  }
}
