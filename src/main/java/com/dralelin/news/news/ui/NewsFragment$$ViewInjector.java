/*
 * Binds the three views that NewsFragment needs from its layout to its fields by id, and clears
 * them again.
 */
package com.dralelin.news.news.ui;

import android.view.ViewGroup;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

public class NewsFragment$$ViewInjector {
  /**
   * findRequiredView looks up each id in source; the quoted string names the field in the error
   * raised when that view is absent.
   */
  public static void inject(Finder finder, final com.dralelin.news.news.ui.NewsFragment target, Object source) {
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'");
    target.load_tips_view = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'");
    target.news_fragment_root_layout = (ViewGroup) finder.findRequiredView(source, R.id.news_fragment_root_layout, "field 'news_fragment_root_layout'");
  }

  /**
   * Nulls the same three fields that inject sets.
   */
  public static void reset(com.dralelin.news.news.ui.NewsFragment target) {
    target.mListView = null;
    target.load_tips_view = null;
    target.news_fragment_root_layout = null;
  }
}
