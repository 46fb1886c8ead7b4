/*
 * Binds the activity's toolbar field to the view with id toolbar found in source; findRequiredView
 * fails when that view is absent. reset clears the reference once the views are gone.
 */
package com.dralelin.news.user.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.user.ui.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
  }

  public static void reset(com.dralelin.news.user.ui.WebViewActivity target) {
    target.toolbar = null;
  }
}
