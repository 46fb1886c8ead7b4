/*
 * Binds AddFriendsActivity's views and click handlers from a layout source. inject looks up each
 * required view by id, casts it into the matching target field, and wires the back and search
 * buttons to target.ViewClick; reset clears the view fields again.
 */
package com.dralelin.news.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class AddFriendsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.AddFriendsActivity target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when the id
    // is not found, so a missing view fails during injection instead of later.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'");
    target.mListView = (com.dralelin.news.common.view.pull.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.seach_edit, "field 'seach_edit'");
    target.seach_edit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.ic_back, "method 'ViewClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seach_btn, "method 'ViewClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
  }

  /**
   * Only the three view fields are nulled; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(com.dralelin.news.user.ui.AddFriendsActivity target) {
    target.mListView = null;
    target.seach_edit = null;
    target.toolbar = null;
  }
}
