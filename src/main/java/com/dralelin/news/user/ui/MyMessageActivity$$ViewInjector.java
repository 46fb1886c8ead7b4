/*
 * Binds the MyMessageActivity views it needs. inject looks up each required view by id in source
 * through the ButterKnife Finder, casts it into the matching target field, and sends back-button
 * clicks to target.Button. reset sets those same four fields back to null so the activity no
 * longer holds the views.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

public class MyMessageActivity$$ViewInjector {
  public static void inject(Finder finder, final MyMessageActivity target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'Button'");
    target.mBackBtn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitletv'");
    target.mTitletv = (TextView) view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(MyMessageActivity target) {
    target.mBackBtn = null;
    target.mTitletv = null;
    target.mListView = null;
    target.toolbar = null;
  }
}
