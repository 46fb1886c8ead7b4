/*
 * Routes clicks on the network-settings button and the back button to
 * NotNetWorkConnectionActivity.BtnClick, passing the clicked view so the activity can tell them
 * apart by id.
 */
package com.dralelin.news.news.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class NotNetWorkConnectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.NotNetWorkConnectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_net_work_setting, "method 'BtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.BtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'BtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.BtnClick(p0);
        }
      });
  }

  /**
   * No view fields are bound, so there is nothing to clear; the click listeners stay on their
   * views.
   */
  public static void reset(com.dralelin.news.news.ui.NotNetWorkConnectionActivity target) {
  }
}
