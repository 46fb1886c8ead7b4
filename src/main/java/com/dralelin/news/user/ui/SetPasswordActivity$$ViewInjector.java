/*
 * Binds only SetPasswordActivity's toolbar by id and clears it on reset. The other views are found
 * by the activity itself.
 */
package com.dralelin.news.user.ui;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class SetPasswordActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.SetPasswordActivity target, Object source) {
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  public static void reset(com.dralelin.news.user.ui.SetPasswordActivity target) {
    target.toolbar = null;
  }
}
