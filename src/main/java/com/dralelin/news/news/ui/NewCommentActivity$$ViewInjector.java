/*
 * Binds the toolbar field of a NewCommentActivity: inject finds R.id.toolbar in the source through
 * the ButterKnife finder and casts it, and reset clears the field again.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class NewCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.NewCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.dralelin.news.news.ui.NewCommentActivity target) {
    target.toolbar = null;
  }
}
