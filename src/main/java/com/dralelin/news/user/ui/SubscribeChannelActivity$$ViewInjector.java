/*
 * Binds only SubscribeChannelActivity's toolbar by id through ButterKnife's Finder, and sets it
 * back to null on reset.
 */
package com.dralelin.news.user.ui;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class SubscribeChannelActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.SubscribeChannelActivity target, Object source) {
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  public static void reset(com.dralelin.news.user.ui.SubscribeChannelActivity target) {
    target.toolbar = null;
  }
}
