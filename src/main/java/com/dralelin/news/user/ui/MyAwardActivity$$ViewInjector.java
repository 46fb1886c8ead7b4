/*
 * Binds the activity's toolbar field to the view with id toolbar when inject runs, using
 * findRequiredView so a missing view fails there, and nulls the field again in reset.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class MyAwardActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.MyAwardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.dralelin.news.user.ui.MyAwardActivity target) {
    target.toolbar = null;
  }
}
