/*
 * Binds PlatformActivity's back button, two platform check boxes and toolbar to its fields, and
 * gives each of the three clickable views a debouncing listener that forwards the clicked view to
 * onClick, where the activity switches on its id. reset nulls the four fields while the listeners
 * stay on the views.
 */
package com.dralelin.news.news.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class PlatformActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.PlatformActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'imgBack' and method 'onClick'");
    target.imgBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each check box is both stored and clickable, so onClick can read the state the tap left it
    // in.
    view = finder.findRequiredView(source, R.id.cb_sina_platfrom, "field 'mCbSinaPlatfrom' and method 'onClick'");
    target.mCbSinaPlatfrom = (android.widget.CheckBox) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_tencent_platfrom, "field 'mCbTencentPlatfrom' and method 'onClick'");
    target.mCbTencentPlatfrom = (android.widget.CheckBox) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The toolbar is only bound, with no listener; the activity hands it to setSupportActionBar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
  }

  public static void reset(com.dralelin.news.news.ui.PlatformActivity target) {
    target.imgBack = null;
    target.mCbSinaPlatfrom = null;
    target.mCbTencentPlatfrom = null;
    target.toolbar = null;
  }
}
