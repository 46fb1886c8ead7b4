/*
 * Binds NewsTopicActivity's layout views to its fields and wires its back button. inject looks up
 * each id through the finder as a required view, casts it to the field's type and assigns it;
 * reset nulls the same four fields.
 */
package com.dralelin.news.news.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class NewsTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.NewsTopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'");
    target.mListView = (com.dralelin.news.common.view.pull.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'");
    target.load_tips_view = view;
    // The back button is not stored; its debounced click calls onBackClick and ignores the clicked
    // view.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      });
  }

  public static void reset(com.dralelin.news.news.ui.NewsTopicActivity target) {
    target.toolbar = null;
    target.toolbar_title = null;
    target.mListView = null;
    target.load_tips_view = null;
  }
}
